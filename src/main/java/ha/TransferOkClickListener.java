/*
 * Validates the gift form on confirm. All three fields must be filled and the password must match
 * the current user's stored password; only then does the loading dialog appear and message 3 start
 * the receiver lookup.
 */
package ha;

import android.view.View;
import android.widget.Toast;

import com.talrebex.ime.yicommunity.Activity.TransferActivity;

/**
 * 赠予积分“确定”：手机号、积分、登录密码都填好且密码正确时，去查收款人（消息 3）。
 */
public class TransferOkClickListener implements View.OnClickListener {
    private final TransferActivity activity;

    public TransferOkClickListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tell = activity.tellInput.getText().toString();
        String money = activity.moneyInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        // Each failed check only shows a toast and leaves the form as it is, and the empty check
        // runs before the password comparison.
        if (tell.isEmpty() || money.isEmpty() || password.isEmpty()) {
            Toast.makeText(activity, "赠予信息不能有空", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(activity.currentUser.getPassword())) {
            Toast.makeText(activity, "登录密码有误", Toast.LENGTH_SHORT).show();
        } else {
            activity.helper.show(activity);
            activity.handler.sendEmptyMessage(3);
        }
    }
}
