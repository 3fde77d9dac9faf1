/*
 * Immutable pair of an image resource id and a title for one trending entry, both set only in the
 * constructor.
 */
package com.talrebex.ask.home.index.bean;

/**
 * 近期热门的一项：背景图片和标题
 */
public class ScrollItem {

    private final int imageRes;
    private final String text;

    public ScrollItem(int imageRes, String text) {
        this.imageRes = imageRes;
        this.text = text;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getText() {
        return text;
    }
}
