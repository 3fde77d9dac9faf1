/*
 * Describes one listed item as a Bmob cloud object: title, author, description, price, count,
 * type, shop name, a date string, up to four BmobFile pictures and a list of picture strings. It
 * can be built empty and filled by setters, or built through the seven-argument constructor. Some
 * accessors are named unlike their fields, such as getStrTitle for strtitle and getArticleAuthor
 * for articleauthor.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

import java.util.List;

public class Articles extends BmobObject{
    private int num;
    private int price;
    private int type;
    private String articleauthor;
    private String articlesdes;
    private String strtitle;
    /**
     * The four picture slots are independent of each other, and any slot that is never set stays
     * null.
     */
    private BmobFile Pic1;
    private BmobFile Pic2;
    private BmobFile Pic3;
    private BmobFile Pic4;
    /**
     * Only the seven-argument constructor assigns this field, and no getter reads it.
     */
    private String str_pic_path;
    /**
     * setStr_pic1 keeps the list reference it is given, and getStr_pic1 returns that same
     * reference.
     */
    private List<String> str_pic1;
    private String shopname;
    private String createddate;

    /**
     * Leaves every field at its default, 0 for the ints and null for the rest, so the setters can
     * fill them.
     */
    public Articles() {
    }

    public String getArticleAuthor() {
        return articleauthor;
    }

    public String getArticlesdes() {
        return articlesdes;
    }

    public String getCreatedDate() {
        return createddate;
    }

    public int getNum() {
        return num;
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

    public int getPrice() {
        return price;
    }

    public String getShopname() {
        return shopname;
    }

    public String getStrTitle() {
        return strtitle;
    }

    public List<String> getStr_pic1() {
        return str_pic1;
    }

    public int getType() {
        return type;
    }

    public void setArticleAuthor(String articleauthor) {
        this.articleauthor = articleauthor;
    }

    public void setArticlesdes(String articlesdes) {
        this.articlesdes = articlesdes;
    }

    public void setCreatedDate(String createddate) {
        this.createddate = createddate;
    }

    public void setNum(int num) {
        this.num = num;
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

    public void setPrice(int price) {
        this.price = price;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setStrTitle(String strtitle) {
        this.strtitle = strtitle;
    }

    public void setStr_pic1(List<String> str_pic1) {
        this.str_pic1 = str_pic1;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Fills the path, type, price, title, author, description and first picture; num, shopname,
     * createddate, str_pic1 and Pic2 to Pic4 stay at 0 or null.
     */
    public Articles(String str_pic_path, int type, int price, String strtitle, String articleauthor, String articlesdes, BmobFile pic1) {
        this.str_pic_path = str_pic_path;
        this.type = type;
        this.price = price;
        this.strtitle = strtitle;
        this.articleauthor = articleauthor;
        this.articlesdes = articlesdes;
        Pic1 = pic1;
    }
}
