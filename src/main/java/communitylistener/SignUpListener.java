/*
 * Callback for signUp that hands the outcome to RegisterActivity's handler, so the follow-up work
 * runs there. Success sends message 4, a PHONE_TAKEN error code sends 2, and any other error only
 * shows a toast.
 */
package communitylistener;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.talrebex.ime.yicommunity.Bean.MyUser;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.ui.RegisterActivity;

/**
 * 注册结果：成功后建积分账户（消息 4），手机号已注册为消息 2，其他错误直接提示。
 */
public class SignUpListener extends SaveListener<MyUser> {
    // 手机号已被占用的错误码
    public static final int PHONE_TAKEN = 209;

    private final RegisterActivity activity;

    public SignUpListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(MyUser user, BmobException e) {
        if (e == null) {
            activity.handler.sendEmptyMessage(4);
        } else if (e.getErrorCode() == PHONE_TAKEN) {
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.toast("注册失败：" + e.getMessage());
        }
    }
}
