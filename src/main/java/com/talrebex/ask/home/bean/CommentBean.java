/*
 * Comment record stored as a Bmob object that links a UserBean and a KnowBean to the comment text.
 * It reports BeanType.Comment through KnowDetailItemBean. The constructor is private and there are
 * no setters, so instances come only from the nested Builder.
 */
package com.talrebex.ask.home.bean;

import cn.bmob.v3.BmobObject;

import com.talrebex.ask.home.bean.type.BeanType;

public class CommentBean extends BmobObject implements KnowDetailItemBean {

    private UserBean user;
    private KnowBean know;
    private String commentString;

    /**
     * Private, so Builder.build is the only place a CommentBean is created with values.
     */
    private CommentBean(UserBean user, KnowBean know, String commentString) {
        this.user = user;
        this.know = know;
        this.commentString = commentString;
    }

    public UserBean getUser() {
        return user;
    }

    public KnowBean getKnow() {
        return know;
    }

    public String getCommentString() {
        return commentString;
    }

    @Override
    public BeanType getType() {
        return BeanType.Comment;
    }

    /**
     * Fields start as null and build does no checks, so any part left unset stays null in the
     * built bean. Each setter returns the same builder for chaining.
     */
    public static class Builder {
        private UserBean user;
        private KnowBean know;
        private String commentString;

        public Builder setUser(UserBean user) {
            this.user = user;
            return this;
        }

        public Builder setKnow(KnowBean know) {
            this.know = know;
            return this;
        }

        public Builder setCommentString(String commentString) {
            this.commentString = commentString;
            return this;
        }

        public CommentBean build() {
            return new CommentBean(user, know, commentString);
        }
    }
}
