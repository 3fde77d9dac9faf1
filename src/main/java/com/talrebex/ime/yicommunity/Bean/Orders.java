/*
 * Records one order as a Bmob cloud object. It holds item data as plain values (an article id,
 * description, price, picture URL and shop name) next to the ordering username, name, tell and
 * address. A send flag and a tracknum describe delivery. Every field is private, with one
 * unchecked getter and setter.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobObject;

public class Orders extends BmobObject {
    /**
     * False on a new object and changed only by setSend; getSend reads it back.
     */
    private boolean send;
    /**
     * Set independently of send, since the class does not require a value here when send is true.
     */
    private String tracknum;
    private String order_username;
    private String order_name;
    private String order_articlesdes;
    /**
     * Stored as its own int, with no link to an Articles price kept here.
     */
    private int order_price;
    private String order_tell;
    private String order_address;
    private String order_shoppname;
    /**
     * The item picture is kept as a URL string, not as a BmobFile like the pictures in Articles.
     */
    private String order_picurl;
    /**
     * A plain string id rather than an object reference, so the item must be looked up separately
     * to read its current data.
     */
    private String order_articlesid;
    public String getOrder_address() {
        return order_address;
    }

    public String getOrder_articlesdes() {
        return order_articlesdes;
    }

    public String getOrder_articlesid() {
        return order_articlesid;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getOrder_picurl() {
        return order_picurl;
    }

    public int getOrder_price() {
        return order_price;
    }

    public String getOrder_shoppname() {
        return order_shoppname;
    }

    public String getOrder_tell() {
        return order_tell;
    }

    public String getOrder_username() {
        return order_username;
    }

    public boolean getSend() {
        return send;
    }

    public String getTracknum() {
        return tracknum;
    }

    public void setOrder_address(String order_address) {
        this.order_address = order_address;
    }

    public void setOrder_articlesdes(String order_articlesdes) {
        this.order_articlesdes = order_articlesdes;
    }

    public void setOrder_articlesid(String order_articlesid) {
        this.order_articlesid = order_articlesid;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public void setOrder_picurl(String order_picurl) {
        this.order_picurl = order_picurl;
    }

    public void setOrder_price(int order_price) {
        this.order_price = order_price;
    }

    public void setOrder_shoppname(String order_shoppname) {
        this.order_shoppname = order_shoppname;
    }

    public void setOrder_tell(String order_tell) {
        this.order_tell = order_tell;
    }

    public void setOrder_username(String order_username) {
        this.order_username = order_username;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setTracknum(String tracknum) {
        this.tracknum = tracknum;
    }
}
