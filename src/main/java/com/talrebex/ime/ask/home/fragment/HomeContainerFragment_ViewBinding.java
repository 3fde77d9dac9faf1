/*
 * Binds the navigation strip and the loading indicator into the fragment's fields, which are
 * package-private so this class can assign them; the constructor fails if either view is missing
 * or has the wrong type.
 */
package com.talrebex.ime.ask.home.fragment;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeContainerFragment_ViewBinding implements Unbinder {
    private HomeContainerFragment target;

    public HomeContainerFragment_ViewBinding(HomeContainerFragment target, View source) {
        this.target = target;

        target.mNavigation = Utils.castView(Utils.findRequiredView(source, R.id.navigation, "field 'mNavigation'"), R.id.navigation, "field 'mNavigation'", LinearLayoutCompat.class);
        target.mLoading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'mLoading'"), R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        HomeContainerFragment target = this.target;
        // unbind clears both fields and works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigation = null;
        target.mLoading = null;
    }
}
