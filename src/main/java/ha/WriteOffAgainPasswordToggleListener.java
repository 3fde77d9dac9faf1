/*
 * Shows or hides the text of the confirm password field on the account deletion screen by passing
 * againPasswordInput to LoginPasswordToggleListener.toggle.
 */
package ha;

import android.view.View;

import com.talrebex.ime.yicommunity.Activity.PersonCenterWriteOffActivity;

import listener.LoginPasswordToggleListener;

/**
 * 注销账号：显示/隐藏确认密码。
 */
public class WriteOffAgainPasswordToggleListener implements View.OnClickListener {
    /**
     * The activity is kept so the field is read when the click happens.
     */
    private final PersonCenterWriteOffActivity activity;

    public WriteOffAgainPasswordToggleListener(PersonCenterWriteOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginPasswordToggleListener.toggle(activity.againPasswordInput);
    }
}
