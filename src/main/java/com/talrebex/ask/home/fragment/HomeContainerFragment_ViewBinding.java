/*
 * Connects HomeContainerFragment's view fields to views found in the inflated layout, and clears
 * them on unbind.
 */
package com.talrebex.ask.home.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeContainerFragment_ViewBinding implements Unbinder {
  private HomeContainerFragment target;

  @UiThread
  public HomeContainerFragment_ViewBinding(HomeContainerFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here with the quoted field name in the message.
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", LinearLayoutCompat.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    HomeContainerFragment target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigation = null;
    target.mLoading = null;
  }
}
