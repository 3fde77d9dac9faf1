/*
 * Waits for the welcome animation to end and then calls WelcomeActivity.goToMainActivity with the
 * stored activity. Start and repeat events are ignored.
 */
package ha;

import android.view.animation.Animation;

import com.talrebex.ime.yicommunity.Activity.WelcomeActivity;

/**
 * 欢迎动画结束后进入社区主页。
 */
public class WelcomeAnimationListener implements Animation.AnimationListener {
    private final WelcomeActivity activity;

    public WelcomeAnimationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        WelcomeActivity.goToMainActivity(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
