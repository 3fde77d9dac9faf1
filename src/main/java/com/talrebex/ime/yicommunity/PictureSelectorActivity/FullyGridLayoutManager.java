/*
 * Grid layout manager fixed at four columns for the given context, keeping GridLayoutManager's
 * default vertical orientation.
 */
package com.talrebex.ime.yicommunity.PictureSelectorActivity;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 选图九宫格：每行 4 张，与列表的 GridSpacingItemDecoration(4, ..) 对齐。
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context) {
        super(context, 4);
    }
}
