/*
 * Binds WebFragment's views by id from the source view: it fills mTitle and mWeb and routes clicks
 * on the icon view through a debouncing listener to popUp. unbind clears those fields and the
 * listener, and calling it a second time throws IllegalStateException.
 */
package com.talrebex.ask.home.write.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import com.talrebex.ime.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebFragment_ViewBinding implements Unbinder {
    private WebFragment target;

    private View iconView;

    public WebFragment_ViewBinding(final WebFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the description names the
        // field in that message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mWeb = Utils.findRequiredViewAsType(source, com.talrebex.ime.R.id.web, "field 'mWeb'", WebView.class);
        iconView = Utils.findRequiredView(source, R.id.icon, "method 'popUp'");
        // The debouncing listener drops rapid repeat clicks, so popUp is not run twice for one
        // burst.
        iconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.popUp();
            }
        });
    }

    @Override
    public void unbind() {
        WebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so any later unbind reaches the exception.
        this.target = null;

        target.mTitle = null;
        target.mWeb = null;

        iconView.setOnClickListener(null);
        iconView = null;
    }
}
