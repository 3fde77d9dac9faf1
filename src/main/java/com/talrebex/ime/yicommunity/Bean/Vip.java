/*
 * Plain BmobObject with two string fields, exposed through getters and setters so the Bmob SDK can
 * save and query them.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobObject;

/**
 * VIP开通记录：prior 为帮助开通的会员用户名，vipTell 为被开通者的手机号。
 */
public class Vip extends BmobObject {
    private String prior;
    private String vipTell;

    public String getPrior() {
        return prior;
    }

    public void setPrior(String prior) {
        this.prior = prior;
    }

    public String getVipTell() {
        return vipTell;
    }

    public void setVipTell(String vipTell) {
        this.vipTell = vipTell;
    }
}
