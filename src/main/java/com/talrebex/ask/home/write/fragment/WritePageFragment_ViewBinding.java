/*
 * Finds the recycler and banner views in WritePageFragment's layout and stores them in its fields;
 * unbind sets those fields back to null.
 */
package com.talrebex.ask.home.write.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrebex.ime.R;
import com.youth.banner.Banner;

public class WritePageFragment_ViewBinding implements Unbinder {
  private WritePageFragment target;

  public WritePageFragment_ViewBinding(WritePageFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    WritePageFragment target = this.target;
    // A second unbind finds the target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mBanner = null;
  }
}
