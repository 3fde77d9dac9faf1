/*
 * Holds one image resource id for a banner slide.
 */
package com.talrebex.ime.ask.home.bean;

public class BannerBean {
    private final int imageRes;
    
    public BannerBean(int imageRes) {
        this.imageRes = imageRes;
    }
    
    public int getImageRes() {
        return imageRes;
    }
}
