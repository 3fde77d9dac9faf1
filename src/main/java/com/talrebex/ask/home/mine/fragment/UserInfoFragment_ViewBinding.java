/*
 * Binds UserInfoFragment to its layout. The constructor looks up the head image, the name and both
 * count texts, the two toggle icons, the loading indicator, the message and hate icons, and the
 * exit button, storing each view that has a field. Clicks on the two icons and the exit button go
 * to onRase, onCollect and exit through debouncing listeners. unbind clears each field and removes
 * the three click listeners, and a second call throws.
 */
package com.talrebex.ask.home.mine.fragment;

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
   * The three clickable views are held here because unbind needs each one to detach its listener,
   * and the exit button has no field in the fragment.
   */
  private View view7f090070;

  private View view7f090135;

  private View view7f090136;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", AppCompatImageView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", AppCompatTextView.class);
    target.mRase = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mRase'", AppCompatTextView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mCollect'", AppCompatTextView.class);
    // The untyped view from findRequiredView gets the click listener, while castView checks its
    // type before storing it in the field.
    view = Utils.findRequiredView(source, R.id.image1, "field 'mRaseIcon' and method 'onRase'");
    target.mRaseIcon = Utils.castView(view, R.id.image1, "field 'mRaseIcon'", AppCompatImageView.class);
    view7f090136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRase();
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'mCollectIcon' and method 'onCollect'");
    target.mCollectIcon = Utils.castView(view, R.id.image2, "field 'mCollectIcon'", IconTextView.class);
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", IconTextView.class);
    target.mHate = Utils.findRequiredViewAsType(source, R.id.hate, "field 'mHate'", IconTextView.class);
    // The exit button is looked up only for its click, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.exit, "method 'exit'");
    view7f090070 = view;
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

    view7f090136.setOnClickListener(null);
    view7f090136 = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
  }
}
