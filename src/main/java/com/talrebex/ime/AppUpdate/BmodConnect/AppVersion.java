/*
 * Holds one app version record as a Bmob object: an integer version number plus browser, manual,
 * iOS and Android update links, each read and written through a plain getter and setter pair.
 */
package com.talrebex.ime.AppUpdate.BmodConnect;

import cn.bmob.v3.BmobObject;

public class AppVersion extends BmobObject {
    /**
     * Boxed Integer, so it stays null when a record has no version value set.
     */
    private Integer version_i;
    private String browse_update_url;
    private String manual_update_url;
    private String ios_url;
    private String android_url;
    public String getAndroid_url() {
        return android_url;
    }
    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }
    /**
     * The getter and setter spell the name as IOS_url, while the field itself is ios_url.
     */
    public String getIOS_url() {
        return ios_url;
    }
    public void setIOS_url(String ios_url) {
        this.ios_url = ios_url;
    }
    public String getBrowse_update_url() {
        return browse_update_url;
    }
    public void setBrowse_update_url(String browse_update_url) {
        this.browse_update_url = browse_update_url;
    }
    public String getManual_update_url() {
        return manual_update_url;
    }
    public void setManual_update_url(String manual_update_url) {
        this.manual_update_url = manual_update_url;
    }
    public Integer getVersion_i() {
        return version_i;
    }
    public void setVersion_i(Integer version_i) {
        this.version_i = version_i;
    }
}
