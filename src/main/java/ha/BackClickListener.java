/*
 * Closes the account deletion screen by finishing its activity, which returns to the screen below
 * it in the task.
 */
package ha;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterWriteOffActivity;

/**
 * 注销账号：返回。
 */
public class BackClickListener implements View.OnClickListener {
    private final PersonCenterWriteOffActivity activity;

    public BackClickListener(PersonCenterWriteOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
