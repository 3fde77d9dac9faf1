/*
 * Bmob data object for an update record: a description, a path, a numeric version code, a version
 * name and a force flag, plus a toString that prints all five.
 */
package com.talrebex.ime.ime.AppUpdate.BmodConnect;

import cn.bmob.v3.BmobObject;

public class UpdateSet extends BmobObject {
    private String desc;
    private String path;
    /**
     * Primitive int, so an unset code reads as 0, while the Boolean isForce can be null.
     */
    private int versionCode;
    private String versionName;
    private Boolean isForce;

    public String getDesc() {
        return desc;
    }

    public Boolean getIsForce() {
        return isForce;
    }

    public String getPath() {
        return path;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsForce(Boolean isForce) {
        this.isForce = isForce;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    @Override
    public String toString() {
        // Null fields print as the text null. isForce is quoted like the strings, so false prints
        // as isForce='false'.
        return "UpdateSet{" +
                "desc='" + desc + '\'' +
                ", path='" + path + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", isForce='" + isForce + '\'' +
                '}';
    }

}
