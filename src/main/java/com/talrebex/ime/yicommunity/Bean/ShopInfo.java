/*
 * Describes one shop as a Bmob cloud object: its name, description, address, tell and up to four
 * BmobFile pictures. Each field has a plain getter and setter that store values without checks, so
 * an unset picture slot reads back as null.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class ShopInfo extends BmobObject {
    private String address;
    private String shopdes;
    /**
     * A plain string; Articles keeps its own shopname string, and no reference between the two is
     * held here.
     */
    private String shopname;
    private String tell;
    /**
     * The four picture slots are filled independently, and nothing requires Pic1 to be set before
     * Pic2 to Pic4.
     */
    private BmobFile Pic1;
    private BmobFile Pic2;
    private BmobFile Pic3;
    private BmobFile Pic4;

    public String getAddress() {
        return address;
    }

    public BmobFile getPic1() {
        return Pic1;
    }

    public BmobFile getPic2() {
        return Pic2;
    }

    public BmobFile getPic3() {
        return Pic3;
    }

    public BmobFile getPic4() {
        return Pic4;
    }

    public String getShopdes() {
        return  shopdes;
    }

    public String getShopname() {
        return  shopname;
    }

    public String getTell() {
        return  tell;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPic1(BmobFile pic1) {
        Pic1 = pic1;
    }

    public void setPic2(BmobFile pic2) {
        Pic2 = pic2;
    }

    public void setPic3(BmobFile pic3) {
        Pic3 = pic3;
    }

    public void setPic4(BmobFile pic4) {
        Pic4 = pic4;
    }

    public void setShopdes(String shopdes) {
        this.shopdes = shopdes;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }
}
