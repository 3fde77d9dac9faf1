/*
 * Butter Knife binding for WebFragment. The constructor fills the fragment's mTitle and mWeb
 * fields and gives the R.id.icon view a DebouncingOnClickListener that calls popUp; unbind nulls
 * those fields and removes that listener.
 */
package com.talrebex.ime.ask.home.write.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrebex.ime.R;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View iconView;

  @UiThread
  public WebFragment_ViewBinding(final WebFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.a(Utils.b(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mWeb = Utils.a(Utils.b(source, R.id.web, "field 'mWeb'"), R.id.web, "field 'mWeb'", WebView.class);
    view = Utils.b(source, R.id.icon, "method 'popUp'");
    iconView = view;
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
    WebFragment target = this.target;
    // unbind works once; a second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mWeb = null;

    iconView.setOnClickListener(null);
    iconView = null;
  }
}
