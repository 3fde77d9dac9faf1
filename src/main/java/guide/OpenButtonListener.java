/*
 * Handles the start button on the last intro page: marks the guide as seen, opens WelcomeActivity
 * and finishes the guide activity so Back does not return to it.
 */
package guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talrebex.ime.bootpage.BootPageIntroductoryActivity;
import com.talrebex.ime.yicommunity.Activity.WelcomeActivity;

/**
 * 最后一页的“立即体验”：记住引导已看过（"name" 的 "ok" = false），进入欢迎页。
 */
public class OpenButtonListener implements View.OnClickListener {
    private final BootPageIntroductoryActivity activity;

    public OpenButtonListener(BootPageIntroductoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Key "ok" in file "name" is written as false; code that decides whether to show the guide
        // has to read this same pair.
        activity.getSharedPreferences("name", Context.MODE_PRIVATE).edit()
                .putBoolean("ok", false).apply();
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        activity.finish();
    }
}
