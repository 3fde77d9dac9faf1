/*
 * Binds LoginFragment's two input layouts, two buttons and loading indicator to layout views, and
 * routes button clicks to goToRegister and login; unbind clears all of them. The register and
 * login views serve as both a field and a click source, so each is looked up once and then cast.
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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Held along with viewLogin so that unbind can detach listeners from the exact views they were
   * set on.
   */
  private View viewRegister;

  private View viewLogin;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.mInputLayoutUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mInputLayoutUsername'", TextInputLayout.class);
    target.mInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mInputLayoutPassword'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.register, "field 'mBtnRegister' and method 'goToRegister'");
    // castView checks that the view found above is an AppCompatButton, so a single lookup serves
    // both the field and the click handler.
    target.mBtnRegister = Utils.castView(view, R.id.register, "field 'mBtnRegister'", AppCompatButton.class);
    viewRegister = view;
    // Debounced so that a quick double tap does not start two RegisterFragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.login, "field 'mBtnLogin'", AppCompatButton.class);
    viewLogin = view;
    // Debounced as well, so a double tap cannot start two login queries before showLoading
    // disables the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputLayoutUsername = null;
    target.mInputLayoutPassword = null;
    target.mBtnRegister = null;
    target.mBtnLogin = null;
    target.mLoading = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
