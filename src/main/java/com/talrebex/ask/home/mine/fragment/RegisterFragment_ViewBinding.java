/*
 * Connects a RegisterFragment to its inflated layout. The constructor looks up the three
 * text-input layouts, the register button and the loading indicator by id and stores each in the
 * fragment's field. Clicks on the button go to the fragment's register method through a debouncing
 * listener. unbind clears every field and detaches that listener.
 */
package com.talrebex.ask.home.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View view7f09010b;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.mInputLayoutUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mInputLayoutUsername'", TextInputLayout.class);
    target.mInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mInputLayoutPassword'", TextInputLayout.class);
    target.mInputLayoutRePassword = Utils.findRequiredViewAsType(source, R.id.repassword, "field 'mInputLayoutRePassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'mBtnRegister' and method 'register'");
    target.mBtnRegister = Utils.castView(view, R.id.register, "field 'mBtnRegister'", AppCompatButton.class);
    // The button is also kept here so that unbind can remove its click listener later.
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // The first unbind sets target to null, so any second call throws here rather than clearing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputLayoutUsername = null;
    target.mInputLayoutPassword = null;
    target.mInputLayoutRePassword = null;
    target.mBtnRegister = null;
    target.mLoading = null;

    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
