// Stand-in for AVLoadingIndicatorView (com.wang.avi.AVLoadingIndicatorView), written from the app's
// calls: a spinning loading indicator that shows and hides, the smooth variants with a fade.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    private static final long FADE_MS = 200;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void show() {
        clearAnimation();
        setVisibility(VISIBLE);
    }

    public void hide() {
        clearAnimation();
        setVisibility(GONE);
    }

    public void smoothToShow() {
        show();
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_MS);
        startAnimation(fadeIn);
    }

    /** Gone at once; the fade-out still draws while it runs. */
    public void smoothToHide() {
        if (getVisibility() != VISIBLE) return;
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(FADE_MS);
        startAnimation(fadeOut);
        setVisibility(GONE);
    }
}
