/*
 * Looks up DateFragment's three views by id and assigns them to its fields. It then attaches
 * debounced click listeners that call get and popUp. unbind clears the fields and detaches the
 * listeners again.
 */
package com.talrebex.ask.home.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrebex.ime.R;

/**
 * Binds the views and click listeners of {@link DateFragment}.
 */
public class DateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DateFragment target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View viewGet;

  private View viewIcon;

  @UiThread
  public DateFragment_ViewBinding(final DateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the message names the field.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", AppCompatTextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.get, "method 'get'");
    viewGet = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls get only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.get();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "method 'popUp'");
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateFragment target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTime = null;
    target.mState = null;

    // Removing the listeners stops the views from referring back to the fragment.
    viewGet.setOnClickListener(null);
    viewGet = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
  }
}
