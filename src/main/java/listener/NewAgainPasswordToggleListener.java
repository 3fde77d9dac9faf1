/*
 * Show/hide toggle for the confirm-new-password field; it calls
 * LoginPasswordToggleListener.toggle, so masking and cursor placement behave exactly as for the
 * current-password field.
 */
package listener;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterPassworeModifyActivity;

/**
 * 修改密码：显示/隐藏确认新密码。
 */
public class NewAgainPasswordToggleListener implements View.OnClickListener {
    private final PersonCenterPassworeModifyActivity activity;

    public NewAgainPasswordToggleListener(PersonCenterPassworeModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginPasswordToggleListener.toggle(activity.newAgainPasswordEdit);
    }
}
