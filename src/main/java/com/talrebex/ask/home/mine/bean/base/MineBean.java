/*
 * Common shape of a row item: the operation that handles its clicks and a numeric type code.
 */
package com.talrebex.ask.home.mine.bean.base;

import com.talrebex.ask.home.operation.BaseOperation;

public interface MineBean {
    BaseOperation getOperation();
    int getType();
}
