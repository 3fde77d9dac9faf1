/*
 * ViewPager subclass that adds no behavior. Its two constructors let it be created in code or
 * inflated from XML with attributes.
 */
package com.talrebex.ime.yicommunity.VierPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 店铺详情页头部的轮播图 ViewPager。
 */
public class myViewPager extends ViewPager {
    public myViewPager(Context context) {
        super(context);
    }

    public myViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
