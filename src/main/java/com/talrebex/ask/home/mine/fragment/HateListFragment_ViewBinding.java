/*
 * Connects HateListFragment's bound fields to views in the inflated layout and routes clicks on
 * the icon view to popUp; unbind reverses both. Utils.findRequiredViewAsType fails when a required
 * id is absent or has the wrong type.
 */
package com.talrebex.ask.home.mine.fragment;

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

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewIcon;

  public HateListFragment_ViewBinding(final HateListFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.icon, "method 'popUp'");
    viewIcon = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a double tap does not pop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popUp();
      }
    });
  }

  @Override
  public void unbind() {
    HateListFragment target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoading = null;

    viewIcon.setOnClickListener(null);
    viewIcon = null;
  }
}
