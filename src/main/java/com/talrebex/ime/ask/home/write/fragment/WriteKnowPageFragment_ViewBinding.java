/*
 * Connects WriteKnowPageFragment's view fields and its save click to the inflated layout. The
 * constructor finds each required view by id, casts it to the field's type, stores it on the
 * fragment, and routes clicks on the save view to target.save(). unbind undoes this once, clearing
 * the fields and the click listener.
 */
package com.talrebex.ime.ask.home.write.fragment;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

public class WriteKnowPageFragment_ViewBinding implements Unbinder {
  private WriteKnowPageFragment target;

  private View saveView;

  public WriteKnowPageFragment_ViewBinding(final WriteKnowPageFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not of the given class. The quoted text names the field in the error message.
    target.mTitle = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'", AppCompatEditText.class);
    target.mContent = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'", AppCompatEditText.class);
    View view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'save'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", AppCompatTextView.class);
    // The save view is kept here so that unbind can still detach its listener after the fragment's
    // mSave field has been nulled.
    saveView = view;
    // The debouncing listener drops rapid repeat clicks, which limits double saves from quick
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.mLoading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    target.mSpinner = Utils.castView(Utils.findRequiredView(source, R.id.spinner, "field 'mSpinner'"), R.id.spinner, "field 'mSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    WriteKnowPageFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mSave = null;
    target.mLoading = null;
    target.mSpinner = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
