/*
 * Connects a LoginFragment to its inflated layout. The constructor finds each required view by id
 * and casts it into the fragment's fields. It also attaches debounced click listeners that call
 * the fragment's goToRegister and login methods. The register and login views are kept in fields
 * so that unbind can detach their listeners later. unbind nulls the fragment's view fields and
 * listeners, and it can succeed only once per binding.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as a sign that the binding was
   * already released.
   */
  private LoginFragment target;

  private View registerView;

  private View loginView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // has another type, so a mismatched layout fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.username, "field 'mInputLayoutUsername'");
    target.mInputLayoutUsername = Utils.castView(view, R.id.username, "field 'mInputLayoutUsername'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.password, "field 'mInputLayoutPassword'");
    target.mInputLayoutPassword = Utils.castView(view, R.id.password, "field 'mInputLayoutPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'mBtnRegister' and method 'goToRegister'");
    target.mBtnRegister = Utils.castView(view, R.id.register, "field 'mBtnRegister'", AppCompatButton.class);
    registerView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls goToRegister once
    // instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.login, "field 'mBtnLogin'", AppCompatButton.class);
    // Kept only so unbind can remove this listener; the mBtnLogin field is nulled separately.
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = Utils.castView(view, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputLayoutUsername = null;
    target.mInputLayoutPassword = null;
    target.mBtnRegister = null;
    target.mBtnLogin = null;
    target.mLoading = null;

    // Each anonymous listener captures target, so the listeners are removed to stop the views from
    // keeping the fragment reachable.
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
