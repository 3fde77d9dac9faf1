/*
 * Profile page handler that starts the password change screen as a new activity on top of the
 * profile page, which stays below it so going back returns there.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;
import com.talrebex.ime.yicommunity.Activity.PersonCenterPassworeModifyActivity;

/**
 * 个人中心：打开修改密码页。
 */
public class PasswordModifyClickListener implements View.OnClickListener {
    private final PersonCenterActivity activity;

    public PasswordModifyClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PersonCenterPassworeModifyActivity.class));
    }
}
