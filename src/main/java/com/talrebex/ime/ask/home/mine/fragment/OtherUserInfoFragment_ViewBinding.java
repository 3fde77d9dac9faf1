/*
 * Binds OtherUserInfoFragment's view fields by id in the given root and routes clicks on four
 * views to onRase, onCollect, onMessage and onHate. The clicked views are also kept in fields of
 * their own so unbind can detach their listeners as well as null the fragment's fields. Unbind may
 * run once per binding.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

public class OtherUserInfoFragment_ViewBinding implements Unbinder {
  private OtherUserInfoFragment target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the three view fields
   * below.
   */
  private View raseIconView;

  private View collectIconView;

  private View messageView;

  private View hateView;

  public OtherUserInfoFragment_ViewBinding(final OtherUserInfoFragment target, View source) {
    this.target = target;
    
    View view;
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", AppCompatImageView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", AppCompatTextView.class);
    target.mRase = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mRase'", AppCompatTextView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mCollect'", AppCompatTextView.class);
    // Looks the view up first and casts it second, so one lookup serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.image1, "field 'mRaseIcon' and method 'onRase'");
    target.mRaseIcon = Utils.castView(view, R.id.image1, "field 'mRaseIcon'", AppCompatImageView.class);
    raseIconView = view;
    // A debouncing listener, so rapid repeated taps do not each fire onRase; the other three
    // buttons work the same way.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.onRase();
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'mCollectIcon' and method 'onCollect'");
    target.mCollectIcon = Utils.castView(view, R.id.image2, "field 'mCollectIcon'", IconTextView.class);
    collectIconView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.onCollect();
      }
    });
    // The loading indicator has no click handler, so it is looked up and cast in one step.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.message, "field 'mMessage' and method 'onMessage'");
    target.mMessage = Utils.castView(view, R.id.message, "field 'mMessage'", IconTextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.onMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.hate, "field 'mHate' and method 'onHate'");
    target.mHate = Utils.castView(view, R.id.hate, "field 'mHate'", IconTextView.class);
    hateView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.onHate();
      }
    });
    // Kept as a plain View, so no type check is done.
    target.mExit = Utils.findRequiredView(source, R.id.exit, "field 'mExit'");
  }

  @Override
  public void unbind() {
    OtherUserInfoFragment target = this.target;
    // Throws on a second call, since the first one sets target to null.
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
    target.mExit = null;
    
    // Removing the listeners drops their captured reference to the fragment, which the views would
    // otherwise keep holding.
    raseIconView.setOnClickListener(null);
    raseIconView = null;
    collectIconView.setOnClickListener(null);
    collectIconView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    hateView.setOnClickListener(null);
    hateView = null;
  }
}
