/*
 * Connects WritePageFragment's recycler and banner fields to the inflated layout by finding each
 * required view by id and casting it, and clears both fields in unbind. There is no click binding,
 * so unbind only has the target to release.
 */
package com.talrebex.ime.ask.home.write.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrebex.ime.R;
import com.youth.banner.Banner;

public class WritePageFragment_ViewBinding implements Unbinder {
  private WritePageFragment target;

  public WritePageFragment_ViewBinding(final WritePageFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // Banner is cast by its raw class, so the generic parameters of mBanner are not checked at
    // this point.
    target.mBanner = Utils.castView(Utils.findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    WritePageFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mBanner = null;
  }
}
