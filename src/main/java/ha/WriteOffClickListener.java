/*
 * Deletes the current account after checking both password fields: they must be non-empty, equal
 * to each other, and equal to the current user's stored password. On success it logs out, shows a
 * toast and closes the screen; on failure it sends message 0 to the activity's handler.
 */
package ha;

import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.talrebex.ime.yicommunity.Activity.PersonCenterWriteOffActivity;

/**
 * 注销账号：两次输入的登录密码都正确时删除该用户并退出登录。
 */
public class WriteOffClickListener implements View.OnClickListener {
    private final PersonCenterWriteOffActivity activity;

    public WriteOffClickListener(PersonCenterWriteOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String loginPassword = activity.loginPasswordInput.getText().toString();
        String againPassword = activity.againPasswordInput.getText().toString();
        if (loginPassword.isEmpty() || againPassword.isEmpty()) {
            toast("密码不能为空");
        } else if (!loginPassword.equals(againPassword)) {
            toast("两次输入的密码不一致");
        } else if (!loginPassword.equals(activity.currentUser.getPassword())) {
            toast("登录密码有误");
        } else {
            // Logout happens only after the server confirms the deletion, so a failed delete
            // leaves the session in place.
            activity.currentUser.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        BmobUser.logOut();
                        toast("账号已注销");
                        activity.finish();
                    } else {
                        activity.handler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }

    /**
     * Shared by the validation branches and the delete callback; shows a short toast with the
     * activity as context.
     */
    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
