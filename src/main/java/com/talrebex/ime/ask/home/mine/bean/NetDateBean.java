/*
 * Stores a Bmob cloud record that pairs a pointer to an owning object with one string field
 * holding a list as JSON text. Because the list is kept as a single string, callers encode it
 * before setting it and decode it after reading it.
 */
package com.talrebex.ime.ask.home.mine.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobPointer;

public class NetDateBean extends BmobObject {
    private BmobPointer belonger;
    private String jsonDBStringList;

    public NetDateBean(BmobPointer belonger, String jsonDBStringList) {
        this.belonger = belonger;
        this.jsonDBStringList = jsonDBStringList;
    }

    public BmobPointer getBelonger() {
        return belonger;
    }

    public String getJsonDBStringList() {
        return jsonDBStringList;
    }

    public void setBelonger(BmobPointer belonger) {
        this.belonger = belonger;
    }

    public void setJsonDBStringList(String jsonDBStringList) {
        this.jsonDBStringList = jsonDBStringList;
    }

}
