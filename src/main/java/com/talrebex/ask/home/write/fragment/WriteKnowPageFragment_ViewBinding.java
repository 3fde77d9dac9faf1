/*
 * Puts the views of a WriteKnowPageFragment layout into its fields and sends clicks on the save
 * view to its save method. unbind undoes all of this. The constructor runs once with the inflated
 * root view. unbind works only once, because a second call finds the target already cleared and
 * throws.
 */
package com.talrebex.ask.home.write.fragment;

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

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatEditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", AppCompatEditText.class);
    // The save view is looked up once as a plain View so it can fill mSave and also carry the
    // click listener. If the id is missing, the error message names both uses.
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'save'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", AppCompatTextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.save();
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    WriteKnowPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mSave = null;
    target.mLoading = null;
    target.mSpinner = null;

    // The anonymous listener holds the target, so it is removed from the same stored view that got
    // it.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
