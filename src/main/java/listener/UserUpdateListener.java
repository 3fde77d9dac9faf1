/*
 * Result of saving the profile: turns the Bmob outcome into an empty message on the activity's
 * resultHandler, 1 when there was no error and 0 otherwise.
 */
package listener;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.talrebex.ime.yicommunity.Activity.PersonCenterActivity;

/**
 * 资料保存结果：成功为消息 1，失败为消息 0。
 */
public class UserUpdateListener extends UpdateListener {
    private final PersonCenterActivity activity;

    public UserUpdateListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(BmobException e) {
        activity.resultHandler.sendEmptyMessage(e == null ? 1 : 0);
    }
}
