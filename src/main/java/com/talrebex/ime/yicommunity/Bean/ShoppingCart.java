/*
 * Holds one cart line as a Bmob cloud object, linking a username to an item by its articlesid
 * string, together with a description, an int price and a picture URL.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobObject;

public class ShoppingCart extends BmobObject {
    private String gooddes;
    /**
     * Stored on the cart line itself as an int, and it reads 0 until set.
     */
    private int articlesprice;
    private String articlesid;
    private String username;
    /**
     * A URL string rather than a BmobFile.
     */
    private String goodpicurl;

    public String getArticlesid() {
        return articlesid;
    }

    public int getArticlesprice() {
        return articlesprice;
    }

    public String getGooddes() {
        return gooddes;
    }

    public String getGoodpicurl() {
        return goodpicurl;
    }

    public String getUsername() {
        return username;
    }

    public void setArticlesid(String articlesid) {
        this.articlesid = articlesid;
    }

    public void setArticlesprice(int articlesprice) {
        this.articlesprice = articlesprice;
    }

    public void setGooddes(String gooddes) {
        this.gooddes = gooddes;
    }

    public void setGoodpicurl(String goodpicurl) {
        this.goodpicurl = goodpicurl;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
