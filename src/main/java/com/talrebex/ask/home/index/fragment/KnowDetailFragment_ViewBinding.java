/*
 * Binds KnowDetailFragment's view fields to views found under a root view, and routes taps on four
 * views to the fragment's click methods through DebouncingOnClickListener. Each required lookup
 * throws if its id is missing or has the wrong type. unbind reverses every assignment and
 * listener, and it may run only once.
 */
package com.talrebex.ask.home.index.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hymane.expandtextview.ExpandTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class KnowDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which is how a second unbind is detected.
   */
  private KnowDetailFragment target;

  /**
   * Kept so unbind can remove its listener. R.id.icon has only a click method and no field in the
   * fragment.
   */
  private View viewPopUp;

  private View viewComment;

  private View viewRaseIcon;

  private View viewStar;

  /**
   * Views that are both a field and a click target are looked up once, cast with castView, kept
   * for unbind, and given a listener. The remaining views are only looked up and assigned.
   */
  @UiThread
  public KnowDetailFragment_ViewBinding(final KnowDetailFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.comment, "field 'mComment' and method 'onComment'");
    target.mComment = Utils.castView(view, R.id.comment, "field 'mComment'", AppCompatButton.class);
    viewComment = view;
    // Rapid repeated taps are debounced before onComment runs, which helps against double posting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ExpandTextView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", AppCompatTextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.icon2, "field 'mRaseIcon' and method 'onRase'");
    target.mRaseIcon = Utils.castView(view, R.id.icon2, "field 'mRaseIcon'", IconTextView.class);
    viewRaseIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRase();
      }
    });
    target.mRase = Utils.findRequiredViewAsType(source, R.id.rase, "field 'mRase'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.icon3, "field 'mStar' and method 'onCollect'");
    target.mStar = Utils.castView(view, R.id.icon3, "field 'mStar'", IconTextView.class);
    viewStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "method 'popUp'");
    viewPopUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popUp();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it nulls every bound field and
   * detaches all four listeners, so the views no longer hold a reference to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    KnowDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecycler = null;
    target.mLoading = null;
    target.mText = null;
    target.mComment = null;
    target.mContent = null;
    target.mUsername = null;
    target.mTime = null;
    target.mRaseIcon = null;
    target.mRase = null;
    target.mStar = null;

    // Listeners are cleared before the stored view references are dropped, since these fields are
    // the only handles to them here.
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewRaseIcon.setOnClickListener(null);
    viewRaseIcon = null;
    viewStar.setOnClickListener(null);
    viewStar = null;
    viewPopUp.setOnClickListener(null);
    viewPopUp = null;
  }
}
