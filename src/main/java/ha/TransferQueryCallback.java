/*
 * Chooses the next transfer step from the receiver query and passes it to TransferActivity's
 * handler: 0 on error, 2 if no user matched, 4 if the balance is too low, otherwise 5 after
 * storing the receiver.
 */
package ha;

import java.util.List;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.yicommunity.Activity.TransferActivity;
import com.talrebex.ime.yicommunity.Bean.MyUser;

/**
 * 收款人查询结果：未注册为消息 2，余额不足为消息 4，否则记下收款人（payName 用户名，
 * payNum objectId）去写赠予记录（消息 5）。
 */
public class TransferQueryCallback extends FindListener<MyUser> {
    private final TransferActivity activity;

    public TransferQueryCallback(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<MyUser> list, BmobException e) {
        if (e != null) {
            activity.handler.sendEmptyMessage(0);
        } else if (list.isEmpty()) {
            activity.handler.sendEmptyMessage(2);
        } else if (BmobUser.getCurrentUser(MyUser.class).getMoney() < Integer.parseInt(activity.moneyInput.getText().toString())) {
            activity.handler.sendEmptyMessage(4);
        } else {
            // Only the first match is used; payNum is the objectId that TransferBatchCallback
            // later credits.
            activity.payName = list.get(0).getUsername();
            activity.payNum = list.get(0).getObjectId();
            activity.handler.sendEmptyMessage(5);
        }
    }
}
