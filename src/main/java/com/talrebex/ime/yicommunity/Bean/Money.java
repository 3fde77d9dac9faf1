/*
 * Pairs a name and the username it belongs to with an integer money amount as a Bmob cloud object;
 * the amount is 0 until setMoney is called, and any int is accepted.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobObject;

public class Money extends BmobObject {
    private String name;
    private int money;
    private String moneyUsername;
    public int getMoney() {
        return money;
    }

    public String getMoneyUsername() {
        return moneyUsername;
    }

    public String getName() {
        return name;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMoneyUsername(String moneyUsername) {
        this.moneyUsername = moneyUsername;
    }

    public void setName(String name) {
        this.name = name;
    }
}
