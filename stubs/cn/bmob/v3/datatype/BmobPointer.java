/*
 * Replaces the Bmob SDK (cn.bmob.v3), which can't run here: its requests go through an Android-only
 * native library to Bmob's cloud. This replacement keeps everything on the device.
 */
package cn.bmob.v3.datatype;

import java.io.Serializable;

import cn.bmob.v3.BmobObject;

/** Points at one row: its table and objectId. */
public class BmobPointer implements Serializable {
    private String className;
    private String objectId;

    public BmobPointer(BmobObject object) {
        className = object.getTableName();
        objectId = object.getObjectId();
    }
}
