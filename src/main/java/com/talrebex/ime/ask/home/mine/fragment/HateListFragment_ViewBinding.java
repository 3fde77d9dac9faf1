/*
 * Binds HateListFragment's recycler, refresh layout and loading indicator from the inflated view
 * and routes debounced clicks on the icon to popUp. unbind nulls those fields, detaches the click
 * listener and clears target, so calling it twice throws IllegalStateException.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class HateListFragment_ViewBinding implements Unbinder {
  private HateListFragment target;

  private View popUpClickView;

  public HateListFragment_ViewBinding(HateListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source.
    target.mRecycler = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.castView(Utils.findRequiredView(source, R.id.refresh, "field 'mRefresh'"), R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.icon, "method 'popUp'");
    popUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.popUp();
      }
    });
  }

  @Override
  public void unbind() {
    HateListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoading = null;

    // The clicked view was stored because the listener must be removed from the same view it was
    // set on.
    popUpClickView.setOnClickListener(null);
    popUpClickView = null;
  }
}
