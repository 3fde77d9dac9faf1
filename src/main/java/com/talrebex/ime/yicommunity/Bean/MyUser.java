/*
 * Extends the Bmob user type with profile data: name, tell, sex, des, a head string, an image URL
 * string and an integer money balance. Login fields come from BmobUser, and these values are
 * carried on the same account record.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobUser;

public class MyUser extends BmobUser{
    private String name;
    private String tell;
    private String head;
    private String sex;
    private String des;
    private String img_url;
    /**
     * An int that starts at 0; setMoney replaces it outright, so any addition or subtraction must
     * read getMoney first.
     */
    private int money;

    public String getDes() {
        return des;
    }

    public String getHead() {
        return head;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getTell() {
        return tell;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }
}
