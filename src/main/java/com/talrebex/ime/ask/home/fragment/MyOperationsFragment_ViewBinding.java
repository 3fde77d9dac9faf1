/*
 * Binds the refresh layout, both lists, the title and the loading indicator into
 * MyOperationsFragment's fields and routes clicks on the icon view to popUp; each lookup fails at
 * once if its view is missing or has the wrong type. unbind may run only once, since a second call
 * throws IllegalStateException.
 */
package com.talrebex.ime.ask.home.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class MyOperationsFragment_ViewBinding implements Unbinder {
    private MyOperationsFragment target;

    private View iconView;

    public MyOperationsFragment_ViewBinding(MyOperationsFragment target, View source) {
        this.target = target;

        target.mRefresh = Utils.castView(Utils.findRequiredView(source, R.id.refresh, "field 'mRefresh'"), R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mRecycler = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mList = Utils.castView(Utils.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'", RecyclerView.class);
        target.mTitle = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mLoading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
        iconView = Utils.findRequiredView(source, R.id.icon, "method 'popUp'");
        // ButterKnife's debouncing listener ignores clicks that arrive while a previous click is
        // still being handled, across all views it wraps.
        iconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.popUp();
            }
        });
    }

    @Override
    public void unbind() {
        MyOperationsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.mRecycler = null;
        target.mList = null;
        target.mTitle = null;
        target.mLoading = null;

        // Removing the listener drops the view's reference to the fragment, so a late click can't
        // reach a fragment whose fields are already null.
        iconView.setOnClickListener(null);
        iconView = null;
    }
}
