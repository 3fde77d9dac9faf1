/*
 * A knowledge category stored as a Bmob object. Its name is fixed at construction, while the
 * picture file, web name and URL can change later.
 */
package com.talrebex.ime.ask.home.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 知识分类
 */
public class SortBean extends BmobObject {
    private final String name;
    private BmobFile Pichead;
    public void setPichead(BmobFile pichead) {
        Pichead = pichead;
    }
    public void setWebname(String webname) {
        this.webname = webname;
    }
    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
    /**
     * Public as well as having a setter, so it can be changed either way.
     */
    public String weburl;
    public BmobFile getPichead() {
        return Pichead;
    }
    public String webname;
    public String getWebname() {
        return webname;
    }
    public String getWeburl() {
        return weburl;
    }
    
    public SortBean(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
}
