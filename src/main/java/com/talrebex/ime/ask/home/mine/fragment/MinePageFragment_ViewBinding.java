/*
 * Sets MinePageFragment's recycler and bubble fields to views found by id in the given root, and
 * clears them again on unbind.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.mine.view.BubbleBgView;

public class MinePageFragment_ViewBinding implements Unbinder {
  private MinePageFragment target;

  public MinePageFragment_ViewBinding(MinePageFragment target, View source) {
    this.target = target;
    
    // Required lookups throw when the id is missing from the layout or the view has another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mBubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'mBubble'", BubbleBgView.class);
  }

  @Override
  public void unbind() {
    MinePageFragment target = this.target;
    // A second unbind is an error, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mRecycler = null;
    target.mBubble = null;
  }
}
