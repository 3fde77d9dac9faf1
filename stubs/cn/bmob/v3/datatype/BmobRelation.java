/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3.datatype;

import java.io.Serializable;
import java.util.ArrayList;

import cn.bmob.v3.BmobObject;

/**
 * Changes to a relation column (a set of objectIds of one table): set on a bean's field, written by
 * save/update. Read from the store, a relation field comes back empty.
 */
public class BmobRelation implements Serializable {
    /** each: {"add" or "remove", table, objectId} */
    private final ArrayList<String[]> ops = new ArrayList<>();

    public BmobRelation() {
    }

    public BmobRelation(BmobObject object) {
        ops.add(new String[]{"add", object.getTableName(), object.getObjectId()});
    }

    public void remove(BmobObject object) {
        ops.add(new String[]{"remove", object.getTableName(), object.getObjectId()});
    }
}
