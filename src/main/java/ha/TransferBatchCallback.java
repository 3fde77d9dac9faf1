/*
 * Runs after the batch that writes the gift records. It checks the first two batch results, then
 * moves points with two chained relative increments, debiting the sender before crediting the
 * receiver. Every outcome reaches TransferActivity through its handler, 1 for success and 0 for
 * any failure, so the UI reacts only on the activity's message loop.
 */
package ha;

import java.util.List;

import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;
import cn.bmob.v3.listener.UpdateListener;

import com.talrebex.ime.yicommunity.Activity.TransferActivity;
import com.talrebex.ime.yicommunity.Bean.MyUser;

/**
 * 赠予记录写好后转移积分：先扣自己的，再加给收款人，完成为消息 1，出错为消息 0。
 */
public class TransferBatchCallback extends QueryListListener<BatchResult> {
    private final TransferActivity activity;

    public TransferBatchCallback(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<BatchResult> results, BmobException e) {
        // Both of the first two batch entries must succeed; a failure in either stops the transfer
        // before any balance changes.
        if (e != null || results.get(0).getError() != null || results.get(1).getError() != null) {
            activity.handler.sendEmptyMessage(0);
            return;
        }
        // The amount is read again from the input, so the field must not change between the query
        // step and this callback; for example, 50 gives increments of -50 and +50.
        int money = Integer.parseInt(activity.moneyInput.getText().toString());
        MyUser sender = new MyUser();
        // increment sends a relative change instead of an absolute balance, so the new value is
        // computed on the server, not from a locally read balance.
        sender.increment("money", -money);
        sender.update(activity.currentUser.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) {
                    activity.handler.sendEmptyMessage(0);
                    return;
                }
                MyUser receiver = new MyUser();
                receiver.increment("money", money);
                receiver.update(activity.payNum, new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        // If crediting the receiver fails, the sender gets the amount back and the
                        // handler still gets 0, because the transfer did not complete.
                        if (e != null) {
                            MyUser refund = new MyUser();
                            refund.increment("money", money);
                            refund.update(activity.currentUser.getObjectId(), new UpdateListener() {
                                @Override
                                public void done(BmobException e) {
                                    activity.handler.sendEmptyMessage(0);
                                }
                            });
                            return;
                        }
                        activity.handler.sendEmptyMessage(1);
                    }
                });
            }
        });
    }
}
