/*
 * Records agreement to the privacy terms in the private preferences file, then hands the button to
 * the activity's onClickAgree to close the dialog.
 */
package guide;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.talrebex.ime.bootpage.BootPageIntroductoryActivity;

/**
 * 同意隐私协议：记住已同意（"fristrun" 的 "isSoupon" = false），关闭弹窗。
 */
public class AgreeClickListener implements View.OnClickListener {
    private final BootPageIntroductoryActivity activity;
    private final Button btnAgree;

    public AgreeClickListener(BootPageIntroductoryActivity activity, Button btnAgree) {
        this.activity = activity;
        this.btnAgree = btnAgree;
    }

    @Override
    public void onClick(View v) {
        // apply writes to disk in the background, but the new value is already visible to later
        // reads through the same SharedPreferences.
        activity.getSharedPreferences("fristrun", Context.MODE_PRIVATE).edit()
                .putBoolean("isSoupon", false).apply();
        activity.onClickAgree(btnAgree);
    }
}
