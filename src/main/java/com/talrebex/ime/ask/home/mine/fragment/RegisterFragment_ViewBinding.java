/*
 * Connects a RegisterFragment to its inflated layout. The constructor finds each required view by
 * id, casts it into the matching fragment field, and gives the register button a debounced click
 * listener that calls register(). unbind() reverses this by clearing the fields and detaching that
 * listener. It may run only once per binding.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * The register view is kept so that unbind can remove its click listener after the fragment's
   * field has been cleared.
   */
  private View viewRegister;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.mInputLayoutUsername = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'mInputLayoutUsername'"), R.id.username, "field 'mInputLayoutUsername'", TextInputLayout.class);
    target.mInputLayoutPassword = Utils.castView(Utils.findRequiredView(source, R.id.password, "field 'mInputLayoutPassword'"), R.id.password, "field 'mInputLayoutPassword'", TextInputLayout.class);
    target.mInputLayoutRePassword = Utils.castView(Utils.findRequiredView(source, R.id.repassword, "field 'mInputLayoutRePassword'"), R.id.repassword, "field 'mInputLayoutRePassword'", TextInputLayout.class);
    // A single lookup serves both the mBtnRegister field and the click handler. The description
    // string names both, for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.register, "field 'mBtnRegister' and method 'register'");
    target.mBtnRegister = Utils.castView(view, R.id.register, "field 'mBtnRegister'", AppCompatButton.class);
    viewRegister = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // register() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.mLoading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputLayoutUsername = null;
    target.mInputLayoutPassword = null;
    target.mInputLayoutRePassword = null;
    target.mBtnRegister = null;
    target.mLoading = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
