/*
 * Stores one Bmob record that pairs an owning user with a JSON string. DateFragment finds the
 * record whose belonger points at the logged-in user, then reads or rewrites that user's month of
 * check-in days.
 */
package com.talrebex.ask.home.mine.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobPointer;

public class NetDateBean extends BmobObject {
    /**
     * DateFragment queries on this field by the literal name "belonger", so renaming it also
     * changes those queries.
     */
    private BmobPointer belonger;
    /**
     * JSON array text of DateBean objects, produced and parsed by DateBeanConverter.
     */
    private String jsonDBStringList;

    public NetDateBean(BmobPointer belonger, String jsonDBStringList) {
        this.belonger = belonger;
        this.jsonDBStringList = jsonDBStringList;
    }

    public BmobPointer getBelonger() {
        return belonger;
    }

    public void setBelonger(BmobPointer belonger) {
        this.belonger = belonger;
    }

    public String getJsonDBStringList() {
        return jsonDBStringList;
    }

    public void setJsonDBStringList(String jsonDBStringList) {
        this.jsonDBStringList = jsonDBStringList;
    }
}
