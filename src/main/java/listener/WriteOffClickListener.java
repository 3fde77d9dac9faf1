/*
 * Profile page handler that opens the account cancellation screen, PersonCenterWriteOffActivity,
 * on top of the profile page; it cancels nothing itself.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;
import com.talrebex.ime.yicommunity.Activity.PersonCenterWriteOffActivity;

/**
 * 个人中心：打开注销账号页。
 */
public class WriteOffClickListener implements View.OnClickListener {
    private final PersonCenterActivity activity;

    public WriteOffClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PersonCenterWriteOffActivity.class));
    }
}
