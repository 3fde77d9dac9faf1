/*
 * Items for MyOperationsAdapter, which picks the row binding from getType.
 */
package com.talrebex.ime.ask.home.bean;

import com.talrebex.ime.ask.home.bean.type.BeanType;

public interface MyOperationsBean {
    BeanType getType();
}
