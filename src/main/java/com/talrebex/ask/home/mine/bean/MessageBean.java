/*
 * Holds one message as text content with a sender and a receiver user, and extends BmobObject so
 * it is stored as a Bmob cloud record. MessageListSorter compares the object ids of these two
 * users to group messages by the other party.
 */
package com.talrebex.ask.home.mine.bean;

import cn.bmob.v3.BmobObject;

import com.talrebex.ask.home.bean.UserBean;

public class MessageBean extends BmobObject {
    private String content;
    private UserBean fromUser;
    private UserBean toUser;


    /**
     * Sender comes first and receiver second; swapping them changes which side MessageListSorter
     * treats as the logged-in user.
     */
    public MessageBean(UserBean fromUser, UserBean toUser, String content) {
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public UserBean getFromUser() {
        return fromUser;
    }

    public UserBean getToUser() {
        return toUser;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromUser(UserBean fromUser) {
        this.fromUser = fromUser;
    }

    public void setToUser(UserBean toUser) {
        this.toUser = toUser;
    }
}
