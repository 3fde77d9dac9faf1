/*
 * Connects a MessageFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It also attaches debounced click handlers that
 * call the fragment's onSend and popUp. unbind later detaches those handlers and nulls the same
 * fields. The two clickable views are kept in fields of their own so unbind can reach them after
 * the target is released, and unbind may run only once.
 */
package com.talrebex.ask.home.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrebex.ime.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;
    private View sendView;
    private View iconView;

    public MessageFragment_ViewBinding(MessageFragment target, View view) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", AppCompatTextView.class);   //标题
        target.mContent = Utils.findRequiredViewAsType(view, com.talrebex.ime.R.id.content, "field 'mContent'", AppCompatEditText.class);   //内容
        // The send view is fetched first as a plain View because it serves both as the mSend field
        // and as the click source; castView then checks that it is an AppCompatButton.
        View viewSend = Utils.findRequiredView(view, com.talrebex.ime.R.id.send, "field 'mSend' and method 'onSend'");   //发送按钮
        target.mSend = Utils.castView(viewSend, com.talrebex.ime.R.id.send, "field 'mSend'", AppCompatButton.class);
        sendView = viewSend;
        // Debounced, so a rapid second tap does not reach onSend twice.
        viewSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSend();
            }
        });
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
        MessageFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before anything else makes a second unbind throw instead of touching
        // fields that are already cleared.
        this.target = null;

        target.mTitle = null;
        target.mContent = null;
        target.mSend = null;
        target.mRecycler = null;
        target.mRefresh = null;
        target.mLoading = null;

        sendView.setOnClickListener(null);
        sendView = null;
        iconView.setOnClickListener(null);
        iconView = null;
    }
}
