/*
 * Gives each block of the mine section a type code and a click handler.
 */
package com.talrebex.ime.ask.home.mine.bean.base;

import com.talrebex.ime.ask.home.operation.BaseOperation;

public interface MineBean {
    int getType();

    /**
     * @return 返回操作接口实现类
     */
    BaseOperation getOperation();
}
