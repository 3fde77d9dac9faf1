/*
 * Lists three constants, Know, Comment and User, used to tag list rows.
 */
package com.talrebex.ime.ask.home.bean.type;

/**
 * 记录bean的类型
 */
public enum BeanType {
    Know,
    Comment,
    User
}
