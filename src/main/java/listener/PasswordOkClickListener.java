/*
 * Password change confirm handler: reads the three password fields, checks them in order and, if
 * all pass, updates the current user's password through Bmob. Success logs the user out and closes
 * the page; a failed update is handed to the page's handler as empty message 0.
 */
package listener;

import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.talrebex.ime.yicommunity.Activity.PersonCenterPassworeModifyActivity;
import com.talrebex.ime.yicommunity.Bean.MyUser;

/**
 * 修改密码“确定”：核对登录密码与两次新密码，改密后退出登录，用新密码重新登录。
 */
public class PasswordOkClickListener implements View.OnClickListener {
    private final PersonCenterPassworeModifyActivity activity;

    public PasswordOkClickListener(PersonCenterPassworeModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String loginPassword = activity.loginPasswordEdit.getText().toString();
        String newPassword = activity.newPasswordEdit.getText().toString();
        String newAgainPassword = activity.newAgainPasswordEdit.getText().toString();
        MyUser currentUser = BmobUser.getCurrentUser(MyUser.class);
        // Checks stop at the first failure, e.g. matching new passwords with a wrong login
        // password report only the login error.
        if (loginPassword.isEmpty() || newPassword.isEmpty() || newAgainPassword.isEmpty()) {
            toast("密码不能为空");
        } else if (!loginPassword.equals(currentUser.getPassword())) {
            toast("登录密码有误");
        } else if (!newPassword.equals(newAgainPassword)) {
            toast("两次输入的新密码不一致");
        } else {
            // A fresh MyUser carrying only the new password is sent, applied to the row with the
            // current user's objectId.
            MyUser user = new MyUser();
            user.setPassword(newPassword);
            user.update(currentUser.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        // Logging out after success means the next login has to use the new
                        // password.
                        BmobUser.logOut();
                        toast("密码修改成功，请用新密码重新登录");
                        activity.finish();
                    } else {
                        activity.handler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }

    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
