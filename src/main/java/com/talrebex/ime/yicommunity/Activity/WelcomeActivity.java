/*
 * Splash screen that scales and fades in its root layout and sends the animation set's events to
 * WelcomeAnimationListener, which receives the activity. goToMainActivity starts
 * YiCommunity_MainActivity and finishes the splash. The Back key becomes a double-press exit: the
 * first press shows a hint, and a second press within two seconds ends the process.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talrebex.ime.R;

import ha.WelcomeAnimationListener;

public class WelcomeActivity extends Activity {
    // 记录上次按下返回键的时间
    public long lastBackPressTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_welcome);

        //加载动画
        View welcomeActivityLayout = (LinearLayout) findViewById(R.id.layout_activity_welcome);
        ImageView welcomeImageView = (ImageView) findViewById(R.id.iv_welcome_image); // 图片
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(0);
        rotateAnimation.setFillAfter(true);

        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Durations here are 0, so the scale and alpha animations end at once; setFillAfter keeps
        // their final state, full size and fully opaque.
        scaleAnimation.setDuration(0);
        scaleAnimation.setFillAfter(true);

        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);

        // Passing true makes the set's interpolator shared by its children; only the scale and
        // alpha animations are added.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        // setAnimation only schedules the set to begin on a later frame, so the listener attached
        // on the next line still receives its events.
        welcomeActivityLayout.setAnimation(animationSet);
        animationSet.setAnimationListener(new WelcomeAnimationListener(WelcomeActivity.this));  // 监听动画执行
    }

    // 跳转到主界面并关闭欢迎页
    public static void goToMainActivity(WelcomeActivity activity) {
        activity.startActivity(new Intent(activity.getApplicationContext(), YiCommunity_MainActivity.class));
        activity.finish();
    }

    // 监听返回时间
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 1.第一次按下
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // Example: with lastBackPressTime at 0, a press at 10000 ms takes this branch and
                // records 10000. A press at 11500 is 1500 ms later and exits, while one at 12500
                // is 2500 ms later and shows the hint again.
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            // 2.2秒内第二次按下
            else {
                //结束Activity
                finish();
                //关闭进程
                System.exit(0);   // 0 代表正常关闭， -1 代表出现异常退出
            }
            // Returning true consumes the key, so the first press does not finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
