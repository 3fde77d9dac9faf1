/*
 * Attaches a MessageListFragment to its layout. The constructor finds each required view by id,
 * assigns it to the fragment's field and wires a debounced click on the back icon to popUp. unbind
 * reverses both, and only once.
 */
package com.talrebex.ask.home.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrebex.ime.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class MessageListFragment_ViewBinding implements Unbinder {
    private MessageListFragment target;
    private View iconView;

    public MessageListFragment_ViewBinding(MessageListFragment target, View view) {
        this.target = target;

        // Each lookup throws if the layout lacks the id, with the quoted field name in the
        // message, so a missing view fails at bind time.
        target.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", AppCompatTextView.class);   //标题
        target.mRecycler = Utils.findRequiredViewAsType(view, com.talrebex.ime.R.id.recycler, "field 'mRecycler'", RecyclerView.class);  //展示列表
        target.mRefresh = Utils.findRequiredViewAsType(view, com.talrebex.ime.R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);   //刷新
        target.mLoading = Utils.findRequiredViewAsType(view, com.talrebex.ime.R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);   //加载动画
        View viewBack = Utils.findRequiredView(view, R.id.icon, "method 'popUp'");  //返回
        iconView = viewBack;
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.popUp();
            }
        });
    }

    @Override
    public void unbind() {
        MessageListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling target first makes a repeated unbind fail fast with IllegalStateException.
        this.target = null;

        target.mTitle = null;
        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoading = null;

        // iconView is kept separately because its listener must be removed even though the
        // fragment never stores this view.
        iconView.setOnClickListener(null);
        iconView = null;
    }
}
