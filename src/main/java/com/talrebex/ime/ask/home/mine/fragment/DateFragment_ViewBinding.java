/*
 * Wires DateFragment's views and clicks from an inflated layout and undoes that wiring on unbind.
 * The constructor looks up each required view by id and casts it into the fragment's field. It
 * attaches debounced click listeners that call the fragment's get and popUp, and keeps the clicked
 * views so unbind can detach those listeners.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrebex.ime.R;

public class DateFragment_ViewBinding implements Unbinder {
  private DateFragment target;

  private View getClickView;

  private View popUpClickView;

  public DateFragment_ViewBinding(DateFragment target, View source) {
    this.target = target;

    // findRequiredView throws when an id is absent from source, so the layout must contain all
    // five ids used here.
    target.mRecycler = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTime = Utils.castView(Utils.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'", AppCompatTextView.class);
    target.mState = Utils.castView(Utils.findRequiredView(source, R.id.state, "field 'mState'"), R.id.state, "field 'mState'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.get, "method 'get'");
    getClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.get();
      }
    });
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
    DateFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTime = null;
    target.mState = null;

    getClickView.setOnClickListener(null);
    getClickView = null;
    popUpClickView.setOnClickListener(null);
    popUpClickView = null;
  }
}
