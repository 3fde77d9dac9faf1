/*
 * Describes one request as a Bmob cloud object: an integer amount, the ipay_name and ipay_num
 * values, a symbol, a description, the requesting username and a finish flag. The setters store
 * values unchecked, so zero or negative amounts are accepted here.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobObject;

public class Apply extends BmobObject {
    private String symbol;
    /**
     * A whole number, so any fractional amount must be converted before it is passed to
     * setApply_money.
     */
    public int apply_money;
    public String ipay_name;
    public String ipay_num;
    private String des;
    /**
     * A new object starts with finish false until setFinish(true) is called, and getFinish reads
     * it back.
     */
    private boolean finish;
    public String username;
    public int getApply_money() {
        return apply_money;
    }

    public String getDes() {
        return des;
    }

    public boolean getFinish() {
        return finish;
    }

    public String getIpay_name() {
        return ipay_name;
    }

    public String getIpay_num() {
        return ipay_num;
    }

    public String getSymbol() {
        return symbol;
    }
    public String getUsername() {
        return username;
    }

    public void setApply_money(int apply_money) {
        this.apply_money = apply_money;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setIpay_name(String ipay_name) {
        this.ipay_name = ipay_name;
    }

    public void setIpay_num(String ipay_num) {
        this.ipay_num = ipay_num;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
    public  void setUsername(String username)
    {
        this.username=username;
    }
}
