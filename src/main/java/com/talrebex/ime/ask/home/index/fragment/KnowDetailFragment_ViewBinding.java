/*
 * Binds the views of KnowDetailFragment's layout to its fields. It also routes clicks on comment,
 * icon2, icon3 and icon through DebouncingClickListener to onComment, onRase, onCollect and popUp.
 * unbind undoes this once: it nulls the fields, detaches the listeners and throws
 * IllegalStateException on a second call.
 */
package com.talrebex.ime.ask.home.index.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.hymane.expandtextview.ExpandTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class KnowDetailFragment_ViewBinding implements Unbinder {
  private KnowDetailFragment target;

  /**
   * The four clickable views are kept only so unbind can detach their listeners.
   */
  private View viewComment;

  private View viewRaseIcon;

  private View viewStar;

  private View viewPopUp;

  public KnowDetailFragment_ViewBinding(final KnowDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the layout must contain every bound id.
    target.mRefresh = Utils.castView(Utils.findRequiredView(source, R.id.refresh, "field 'mRefresh'"), R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.castView(Utils.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    target.mText = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'mText'"), R.id.text, "field 'mText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'mComment' and method 'onComment'");
    target.mComment = Utils.castView(view, R.id.comment, "field 'mComment'", AppCompatButton.class);
    viewComment = view;
    // Each click goes through DebouncingClickListener rather than straight to the fragment method.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    target.mContent = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'", ExpandTextView.class);
    target.mUsername = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'", AppCompatTextView.class);
    target.mTime = Utils.castView(Utils.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.icon2, "field 'mRaseIcon' and method 'onRase'");
    target.mRaseIcon = Utils.castView(view, R.id.icon2, "field 'mRaseIcon'", IconTextView.class);
    viewRaseIcon = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRase();
      }
    });
    target.mRase = Utils.castView(Utils.findRequiredView(source, R.id.rase, "field 'mRase'"), R.id.rase, "field 'mRase'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.icon3, "field 'mStar' and method 'onCollect'");
    target.mStar = Utils.castView(view, R.id.icon3, "field 'mStar'", IconTextView.class);
    viewStar = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    // icon has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.icon, "method 'popUp'");
    viewPopUp = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.popUp();
      }
    });
  }

  @Override
  public void unbind() {
    KnowDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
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

    // Removing the listeners drops the views' references to the fragment through the listener
    // classes.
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
