/*
 * Holds one contact entry as a Bmob cloud object, tying a person's name, tel, addressdes, sheng
 * and shi to an account's username. Each accessor reads or assigns its field with no checks, so
 * null or empty strings are stored exactly as given.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobObject;

public class Address extends BmobObject {
    /**
     * Only sheng and shi are private; the other four fields can also be read or written directly,
     * without going through their accessors.
     */
    private String sheng;
    private String shi;
    public String addressdes;
    public String tel;
    public String personname;
    public String username;

    public String getAddressdes() {
        return addressdes;
    }

    public String getPersonname() {
        return personname;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShi() {
        return shi;
    }

    public String getTel() {
        return tel;
    }
    public String getUsername() {
        return username;
    }

    public void setAddressdes(String addressdes) {
        this.addressdes = addressdes;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
    public  void setUsername(String username)
    {
        this.username=username;
    }
}
