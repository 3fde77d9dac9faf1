/*
 * Show/hide toggle for the current-password field on the password change page; its static toggle
 * is also used by the new-password and confirm-password toggles, so all three fields switch the
 * same way.
 */
package listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.talrebex.ime.yicommunity.Activity.PersonCenterPassworeModifyActivity;

/**
 * 修改密码：显示/隐藏登录密码。
 */
public class LoginPasswordToggleListener implements View.OnClickListener {
    private final PersonCenterPassworeModifyActivity activity;

    public LoginPasswordToggleListener(PersonCenterPassworeModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        toggle(activity.loginPasswordEdit);
    }

    // 密码框在明文与圆点之间切换，光标留在末尾
    public static void toggle(EditText editText) {
        // A field that currently masks its text switches to plain text; any other transformation,
        // including none, becomes masked.
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character, e.g. at index 6 for a six-character password.
        editText.setSelection(editText.length());
    }
}
