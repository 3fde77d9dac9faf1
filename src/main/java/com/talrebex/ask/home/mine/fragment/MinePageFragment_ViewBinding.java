/*
 * Links a MinePageFragment's list and bubble background to views found by id in its layout,
 * throwing if either is missing. unbind nulls both fields, and a second unbind throws because
 * target is cleared first.
 */
package com.talrebex.ask.home.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrebex.ask.home.mine.view.BubbleBgView;
import com.talrebex.ime.R;

public class MinePageFragment_ViewBinding implements Unbinder {
    private MinePageFragment target;

    public MinePageFragment_ViewBinding(MinePageFragment target, View view) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'mRecycler'", RecyclerView.class);  //列表
        target.mBubble = Utils.findRequiredViewAsType(view, R.id.bubble, "field 'mBubble'", BubbleBgView.class);  //泡泡背景
    }

    @Override
    public void unbind() {
        MinePageFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Only fields need clearing here, since no listeners were attached.
        target.mRecycler = null;
        target.mBubble = null;
    }
}
