/*
 * Connects a UserInfoFragment to its inflated layout. The constructor finds each required view by
 * id and casts it into its field. It also gives image1, image2 and the exit view debounced click
 * listeners that call onRase, onCollect and exit. unbind() clears every field and detaches the
 * three listeners, and throws if it is called a second time.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners, even though
   * the exit view has no fragment field.
   */
  private View viewRaseIcon;

  private View viewCollectIcon;

  private View viewExit;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mHead = Utils.castView(Utils.findRequiredView(source, R.id.head, "field 'mHead'"), R.id.head, "field 'mHead'", AppCompatImageView.class);
    target.mUsername = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'", AppCompatTextView.class);
    target.mRase = Utils.castView(Utils.findRequiredView(source, R.id.text1, "field 'mRase'"), R.id.text1, "field 'mRase'", AppCompatTextView.class);
    target.mCollect = Utils.castView(Utils.findRequiredView(source, R.id.text2, "field 'mCollect'"), R.id.text2, "field 'mCollect'", AppCompatTextView.class);
    // One lookup feeds both the mRaseIcon field and the onRase click handler. The description
    // string names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.image1, "field 'mRaseIcon' and method 'onRase'");
    target.mRaseIcon = Utils.castView(view, R.id.image1, "field 'mRaseIcon'", AppCompatImageView.class);
    viewRaseIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRase();
      }
    });
    // image2 is cast to IconTextView, which matches the icon text that getCollect sets on
    // mCollectIcon.
    view = Utils.findRequiredView(source, R.id.image2, "field 'mCollectIcon' and method 'onCollect'");
    target.mCollectIcon = Utils.castView(view, R.id.image2, "field 'mCollectIcon'", IconTextView.class);
    viewCollectIcon = view;
    // The debouncing listener drops rapid repeat taps, so one toggle is not started twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    target.mLoading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    target.mMessage = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'mMessage'"), R.id.message, "field 'mMessage'", IconTextView.class);
    target.mHate = Utils.castView(Utils.findRequiredView(source, R.id.hate, "field 'mHate'"), R.id.hate, "field 'mHate'", IconTextView.class);
    // The exit view is bound only for its click, to exit(), so it is looked up without a field
    // cast.
    view = Utils.findRequiredView(source, R.id.exit, "method 'exit'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead = null;
    target.mUsername = null;
    target.mRase = null;
    target.mCollect = null;
    target.mRaseIcon = null;
    target.mCollectIcon = null;
    target.mLoading = null;
    target.mMessage = null;
    target.mHate = null;

    // Detaching the listeners keeps these views from calling into a fragment whose fields are now
    // null.
    viewRaseIcon.setOnClickListener(null);
    viewRaseIcon = null;
    viewCollectIcon.setOnClickListener(null);
    viewCollectIcon = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
