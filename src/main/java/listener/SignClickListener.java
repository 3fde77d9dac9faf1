/*
 * Signature row handler: opens the activity's shared edit dialog with the signature title,
 * targeting signText as the row to fill.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;

/**
 * 个人中心：修改个性签名。
 */
public class SignClickListener implements View.OnClickListener {
    private final PersonCenterActivity activity;

    public SignClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersonCenterActivity.showEditDialog(activity, "修改个性签名", activity.signText);
    }
}
