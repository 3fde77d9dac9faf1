/*
 * User record stored as a Bmob object with a username, a password and five BmobRelation fields:
 * rasedKnow, rasedComment, rasedUser, collector and hateUser. It reports BeanType.User, so
 * MyOperationsAdapter binds it as a row titled by the username. Unlike KnowBean, every field has a
 * public setter, so the object stays fully mutable after creation. Instances come either empty
 * from the no-arg constructor or filled from the nested Builder.
 */
package com.talrebex.ask.home.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

import com.talrebex.ask.home.bean.type.BeanType;

public class UserBean extends BmobObject implements MyOperationsBean {

    private String username, password;
    /**
     * Each relation is null until it is set through the Builder or its setter.
     */
    private BmobRelation rasedKnow, rasedComment, rasedUser, collector, hateUser;

    /**
     * Leaves username, password and all five relations null.
     */
    public UserBean() {
    }

    /**
     * Private, so only Builder.build calls it; it assigns the seven arguments in order with no
     * checks.
     */
    private UserBean(
            String username,
            String password,
            BmobRelation rasedKnow,
            BmobRelation rasedComment,
            BmobRelation rasedUser,
            BmobRelation collector,
            BmobRelation hateUser) {
        this.username = username;
        this.password = password;
        this.rasedKnow = rasedKnow;
        this.rasedComment = rasedComment;
        this.rasedUser = rasedUser;
        this.collector = collector;
        this.hateUser = hateUser;
    }

    /**
     * Used by MyOperationsAdapter as the title of a user row.
     */
    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Setters exist for every field, so any value given through the Builder can be replaced later.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The rased* and collector or hateUser accessors pass the stored BmobRelation through
     * unchanged and may return null.
     */
    public BmobRelation getRasedKnow() {
        return rasedKnow;
    }

    public void setRasedKnow(BmobRelation rasedKnow) {
        this.rasedKnow = rasedKnow;
    }

    public BmobRelation getRasedComment() {
        return rasedComment;
    }

    public void setRasedComment(BmobRelation rasedComment) {
        this.rasedComment = rasedComment;
    }

    public BmobRelation getRasedUser() {
        return rasedUser;
    }

    public void setRasedUser(BmobRelation rasedUser) {
        this.rasedUser = rasedUser;
    }

    public BmobRelation getCollector() {
        return collector;
    }

    public void setCollector(BmobRelation collector) {
        this.collector = collector;
    }

    public BmobRelation getHateUser() {
        return hateUser;
    }

    public void setHateUser(BmobRelation hateUser) {
        this.hateUser = hateUser;
    }

    @Override
    public BeanType getType() {
        return BeanType.User;
    }

    /**
     * Mirrors UserBean's seven fields. Each setter returns Builder.this, which here is the same
     * object as this, so calls chain. Fields that are never set reach the built bean as null.
     */
    public static class Builder {

        private String username, password;
        private BmobRelation rasedKnow, rasedComment, rasedUser, collector, hateUser;

        public Builder setUsername(String username) {
            this.username = username;
            return Builder.this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return Builder.this;
        }

        public Builder setRasedKnow(BmobRelation rasedKnow) {
            this.rasedKnow = rasedKnow;
            return Builder.this;
        }

        public Builder setRasedComment(BmobRelation rasedComment) {
            this.rasedComment = rasedComment;
            return Builder.this;
        }

        public Builder setRasedUser(BmobRelation rasedUser) {
            this.rasedUser = rasedUser;
            return Builder.this;
        }

        public Builder setCollector(BmobRelation collector) {
            this.collector = collector;
            return Builder.this;
        }

        public Builder setHateUser(BmobRelation hateUser) {
            this.hateUser = hateUser;
            return Builder.this;
        }

        /**
         * Calls the private constructor with the builder's current values; calling it twice gives
         * two separate UserBean objects with equal fields.
         */
        public UserBean build() {
            return new UserBean(username, password, rasedKnow, rasedComment, rasedUser, collector, hateUser);
        }

    }

}
