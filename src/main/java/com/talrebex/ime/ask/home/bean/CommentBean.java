/*
 * A comment record stored as a Bmob object, linking a user, a knowledge entry and the comment
 * text. It appears in knowledge detail lists as BeanType.Comment.
 */
package com.talrebex.ime.ask.home.bean;

import cn.bmob.v3.BmobObject;

import com.talrebex.ime.ask.home.bean.type.BeanType;

/**
 * 评论
 */
public class CommentBean extends BmobObject implements KnowDetailItemBean {
    private UserBean user;
    private KnowBean know;
    private String commentString;
    
    public String getCommentString() {
        return commentString;
    }
    
    public KnowBean getKnow() {
        return know;
    }
    
    @Override
    public BeanType getType() {
        return BeanType.Comment;
    }
    
    public UserBean getUser() {
        return user;
    }
    
    /**
     * Private, so instances come from Builder; any field left unset on the builder is null in the
     * result.
     */
    private CommentBean(UserBean user, KnowBean know, String commentString) {
        this.user = user;
        this.know = know;
        this.commentString = commentString;
    }
    
    /**
     * Setters return the builder for chaining. build can be called more than once, and each call
     * creates a new CommentBean from the current values.
     */
    public static class Builder {
        private UserBean user;
        private KnowBean know;
        private String commentString;
        
        public CommentBean build() {
            return new CommentBean(user, know, commentString);
        }
        
        public Builder setCommentString(String commentString) {
            this.commentString = commentString;
            return this;
        }
        
        public Builder setKnow(KnowBean know) {
            this.know = know;
            return this;
        }
        
        public Builder setUser(UserBean user) {
            this.user = user;
            return this;
        }
    }
}
