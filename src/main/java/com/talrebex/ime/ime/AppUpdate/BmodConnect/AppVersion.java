/*
 * Bmob data object describing one published app release: an integer and a string form of the
 * version, a force flag, separate Android, iOS, manual and browser download links, and an update
 * log. Each field has only a plain getter and setter, so any checks on a fetched record happen in
 * the caller.
 */
package com.talrebex.ime.ime.AppUpdate.BmodConnect;

import cn.bmob.v3.BmobObject;

public class AppVersion extends BmobObject {
    /**
     * Kept next to the string version, so a caller can compare releases numerically. A missing
     * value reads as null, not 0.
     */
    private Integer version_i;
    private String version;
    private Boolean isforce;
    private String android_url;
    private String ios_url;
    private String manual_update_url;
    private String browse_update_url;
    private String update_log;
    public String getAndroid_url() {
        return android_url;
    }

    public String getBrowse_update_url() {
        return browse_update_url;
    }

    public String getIOS_url() {
        return ios_url;
    }

    /**
     * Boolean rather than boolean, so a record without this flag returns null and the caller must
     * handle that before unboxing.
     */
    public Boolean getIsForce() {
        return isforce;
    }

    public String getManual_update_url() {
        return manual_update_url;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getVersion() {
        return version;
    }

    public Integer getVersion_i() {
        return version_i;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public void setBrowse_update_url(String browse_update_url) {
        this.browse_update_url = browse_update_url;
    }

    public void setIOS_url(String IOS_url) {
        this.ios_url = IOS_url;
    }

    public void setIsForce(Boolean isForce) {
        this.isforce = isForce;
    }

    public void setManual_update_url(String manual_update_url) {
        this.manual_update_url = manual_update_url;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_i(Integer version_i) {
        this.version_i = version_i;
    }
}
