/*
 * Common interface for beans that report a BeanType; CommentBean implements it and returns
 * BeanType.Comment.
 */
package com.talrebex.ask.home.bean;

import com.talrebex.ask.home.bean.type.BeanType;

public interface KnowDetailItemBean {
    BeanType getType();
}
