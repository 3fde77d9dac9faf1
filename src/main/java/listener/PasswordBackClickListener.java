/*
 * Back button on the password change page: finishes PersonCenterPassworeModifyActivity without
 * checking or sending any of the entered passwords.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterPassworeModifyActivity;

/**
 * 修改密码：返回。
 */
public class PasswordBackClickListener implements View.OnClickListener {
    private final PersonCenterPassworeModifyActivity activity;

    public PasswordBackClickListener(PersonCenterPassworeModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
