/*
 * Connects MyOperationsFragment's five view fields and its back icon to the inflated layout, and
 * undoes both on unbind.
 */
package com.talrebex.ask.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

  /**
   * Holds the icon view so unbind can remove the click listener set on it.
   */
  private View viewd85;

  @UiThread
  public MyOperationsFragment_ViewBinding(final MyOperationsFragment target, View source) {
    this.target = target;

    View view;
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    // The icon is looked up only to attach the click handler; it is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.icon, "method 'popUp'");
    viewd85 = view;
    // DebouncingOnClickListener drops a burst of rapid taps after the first, so popUp is not
    // called twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOperationsFragment target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecycler = null;
    target.mList = null;
    target.mTitle = null;
    target.mLoading = null;

    // Detaching the listener releases its hold on the fragment through the captured target.
    viewd85.setOnClickListener(null);
    viewd85 = null;
  }
}
