/*
 * Describes one notice as a Bmob cloud object: a title, a description, an integer grade, an
 * integer money amount and up to four BmobFile pictures, each field with a plain getter and
 * setter.
 */
package com.talrebex.ime.yicommunity.Bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class Information extends BmobObject {
    private int grade;
    private int money;
    private String noticetitle;
    private String des;
    private BmobFile Pic1;
    private BmobFile Pic2;
    private BmobFile Pic3;
    private BmobFile Pic4;

    public int getGrade() {
        return grade;
    }

    /**
     * Reads the field des; the getInfoDes and setInfoDes pair is the only way to reach it.
     */
    public String getInfoDes() {
        return des;
    }

    /**
     * Reads the field money through the getInfoMoney and setInfoMoney pair, and it is 0 until set.
     */
    public int getInfoMoney() {
        return money;
    }

    public String getNoticetitle() {
        return noticetitle;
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

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setInfoDes(String infoDes) {
        des = infoDes;
    }

    public void setInfoMoney(int money) {
        this.money = money;
    }

    public void setNoticetitle(String noticetitle) {
        this.noticetitle = noticetitle;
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
}
