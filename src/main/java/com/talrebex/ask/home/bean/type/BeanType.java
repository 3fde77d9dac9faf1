/*
 * Three bean kinds, reported through getType: KnowBean returns Know, CommentBean returns Comment
 * and UserBean returns User.
 */
package com.talrebex.ask.home.bean.type;

public enum BeanType {
    Know,
    Comment,
    User
}
