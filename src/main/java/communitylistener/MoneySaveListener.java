/*
 * Last step of registration. Once the points-account record is saved, it shows a success toast and
 * closes the register screen. If the save fails, it shows the error and the screen stays open.
 */
package communitylistener;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.RegisterActivity;

/**
 * 积分账户建好后注册完成，回到登录页。
 */
public class MoneySaveListener extends SaveListener<String> {
    private final RegisterActivity activity;

    public MoneySaveListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(String objectId, BmobException e) {
        if (e == null) {
            activity.toast("注册成功");
            activity.finish();
        } else {
            activity.toast("积分账户创建失败：" + e.getMessage());
        }
    }
}
