/*
 * Common type for rows of MyOperationsAdapter. KnowBean and UserBean implement it, and getType
 * decides how the adapter casts and binds each row.
 */
package com.talrebex.ask.home.bean;

import com.talrebex.ask.home.bean.type.BeanType;

public interface MyOperationsBean {
    BeanType getType();
}
