/*
 * A user record stored as a Bmob object, holding credentials plus relations to other records.
 * LoginUtils keeps the signed-in instance, saves it as JSON and queries fresh copies by objectId.
 * MyOperationsAdapter shows it by username once getType reports BeanType.User. It can be built
 * empty and filled with setters, or made through Builder.
 */
package com.talrebex.ime.ask.home.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

import com.talrebex.ime.ask.home.bean.type.BeanType;

/**
 * 用户
 */
public class UserBean extends BmobObject implements MyOperationsBean {
    private String username;
    private String password;
    /**
     * Each BmobRelation field is null until set; the class only stores and returns them.
     */
    private BmobRelation rasedKnow;
    private BmobRelation rasedComment;
    private BmobRelation rasedUser;
    private BmobRelation collector;
    private BmobRelation hateUser;
    
    public BmobRelation getCollector() {
        return collector;
    }
    
    public BmobRelation getHateUser() {
        return hateUser;
    }
    
    public String getPassword() {
        return password;
    }
    
    public BmobRelation getRasedComment() {
        return rasedComment;
    }
    
    public BmobRelation getRasedKnow() {
        return rasedKnow;
    }
    
    public BmobRelation getRasedUser() {
        return rasedUser;
    }
    
    @Override
    public BeanType getType() {
        return BeanType.User;
    }
    
    /**
     * Also used as the row title in MyOperationsAdapter.
     */
    public String getUsername() {
        return username;
    }
    
    public void setCollector(BmobRelation collector) {
        this.collector = collector;
    }
    
    public void setHateUser(BmobRelation hateUser) {
        this.hateUser = hateUser;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    public void setRasedComment(BmobRelation rasedComment) {
        this.rasedComment = rasedComment;
    }
    
    public void setRasedKnow(BmobRelation rasedKnow) {
        this.rasedKnow = rasedKnow;
    }
    
    public void setRasedUser(BmobRelation rasedUser) {
        this.rasedUser = rasedUser;
    }
    
    public void setUsername(String username) {
        this.username = username;
    }
    
    /**
     * Leaves every field null; the setters below fill it one field at a time.
     */
    public UserBean() {
    
    }
    
    /**
     * Private and reached only through Builder.build, which passes its seven fields through in
     * this parameter order.
     */
    private UserBean(String username, String password,
                     BmobRelation rasedKnow, BmobRelation rasedComment,
                     BmobRelation rasedUser, BmobRelation collector,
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
     * Builder fields are listed alphabetically but passed to the constructor in that constructor's
     * order, so adding a field means updating both build and the constructor's parameter list.
     * Setters return the builder for chaining, and unset fields stay null.
     */
    public static class Builder {
        private BmobRelation collector;
        private BmobRelation hateUser;
        private String password;
        private BmobRelation rasedComment;
        private BmobRelation rasedKnow;
        private BmobRelation rasedUser;
        private String username;
        
        /**
         * Each call makes a new UserBean from the current builder values, so one builder can
         * produce several users that differ by later setter calls.
         */
        public UserBean build() {
            return new UserBean(username, password, rasedKnow, rasedComment, rasedUser, collector, hateUser);
        }
        
        public Builder setCollector(BmobRelation collector) {
            this.collector = collector;
            return this;
        }
        
        public Builder setHateUser(BmobRelation hateUser) {
            this.hateUser = hateUser;
            return this;
        }
        
        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }
        
        public Builder setRasedComment(BmobRelation rasedComment) {
            this.rasedComment = rasedComment;
            return this;
        }
        
        public Builder setRasedKnow(BmobRelation rasedKnow) {
            this.rasedKnow = rasedKnow;
            return this;
        }
        
        public Builder setRasedUser(BmobRelation rasedUser) {
            this.rasedUser = rasedUser;
            return this;
        }
        
        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }
    }
}
