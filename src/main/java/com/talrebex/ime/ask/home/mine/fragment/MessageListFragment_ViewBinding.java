/*
 * Connects a MessageListFragment to its view. The title, recycler, refresh and loading views are
 * found by id and cast into the fragment's fields. The icon view gets a debounced click that calls
 * popUp. unbind clears those fields and the icon listener, and throws if it runs a second time.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class MessageListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor; null after unbind, which is how a repeated unbind is detected.
   */
  private MessageListFragment target;

  private View iconView;

  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = Utils.castView(view, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = Utils.castView(view, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = Utils.castView(view, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    // Only the icon view is kept, since it alone has a listener that unbind must detach.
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
    MessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoading = null;

    // Removing the listener drops the view's captured reference to the fragment.
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
