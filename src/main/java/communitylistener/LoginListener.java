/*
 * Callback for a login request. On success it opens the community main screen and closes the login
 * screen; on failure it shows the server's message.
 */
package communitylistener;

import android.content.Intent;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.talrebex.ime.yicommunity.Activity.YiCommunity_MainActivity;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.bean.User;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.YCE_LoginActivity;

/**
 * 登录结果：成功进入社区主页，失败提示。
 */
public class LoginListener extends SaveListener<User> {
    private final YCE_LoginActivity activity;

    public LoginListener(YCE_LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(User user, BmobException e) {
        if (e == null) {
            activity.startActivity(new Intent(activity, YiCommunity_MainActivity.class));
            // Finishing the login screen keeps Back from returning to it after signing in.
            activity.finish();
        } else {
            Toast.makeText(activity, "登录失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
