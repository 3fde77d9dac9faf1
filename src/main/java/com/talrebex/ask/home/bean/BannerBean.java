/*
 * Immutable holder for a single int image resource id, set once in the constructor.
 */
package com.talrebex.ask.home.bean;

public class BannerBean {

    private final int imageRes;

    public BannerBean(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

}
