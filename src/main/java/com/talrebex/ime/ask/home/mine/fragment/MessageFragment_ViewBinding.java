/*
 * Connects a MessageFragment to its view. The constructor fills the title, content, send,
 * recycler, refresh and loading fields from the source view. It also wires debounced clicks on the
 * send view to onSend and on the icon view to popUp. Only the send and icon views are kept,
 * because unbind must detach their listeners. unbind nulls the fragment's view fields and works
 * only once.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MessageFragment target;

  private View sendView;

  private View iconView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = Utils.castView(view, R.id.content, "field 'mContent'", AppCompatEditText.class);
    // The send view is both stored in mSend and given the click handler, so the same reference is
    // also saved as sendView for unbind.
    view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'onSend'");
    target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", AppCompatButton.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend();
      }
    });
    // Each lookup throws if its id is missing or the view has the wrong type, so any layout
    // mismatch fails during construction.
    view = Utils.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = Utils.castView(view, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = Utils.castView(view, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = Utils.castView(view, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    // The icon view only gets a click handler; no field of the fragment receives it.
    view = Utils.findRequiredView(source, R.id.icon, "method 'popUp'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popUp();
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mSend = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoading = null;

    // Removing the listeners stops the views from holding the captured fragment after unbind.
    sendView.setOnClickListener(null);
    sendView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
