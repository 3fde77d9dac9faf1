/*
 * Turns status codes from the transfer flow into actions on the main thread. Codes 0, 2 and 4 show
 * a custom toast for a network error, an unregistered phone number and an insufficient balance;
 * code 1 opens FinishActivity with the amount and phone number and closes the transfer screen.
 * Code 3 starts a Bmob query for the user whose mobilePhoneNumber equals the typed number,
 * answered by TransferQueryCallback. Code 5 writes a pair of Apply records in one batch, answered
 * by TransferBatchCallback. After whichever branch runs, the helper's dialog is dismissed.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobBatch;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.Apply;
import com.talrebex.ime.yicommunity.Bean.MyUser;

import ha.TransferQueryCallback;
import ha.TransferBatchCallback;

import helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public final class TransferHandler extends Handler {
    /**
     * Input values and the current user are read from this activity when a message is handled, not
     * when it was sent.
     */
    public final TransferActivity transferActivity;

    public TransferHandler(TransferActivity transferActivity) {
        // super() binds to the Looper of the constructing thread; TransferActivity builds this in
        // onCreate, so messages run on the main thread.
        super();
        this.transferActivity = transferActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what){
            case 0: {
                // 网络异常
                LayoutInflater inflater = LayoutInflater.from(transferActivity);
                View view = inflater.inflate(R.layout.yc_mytoast_layout, null);
                TextView textView = view.findViewById(R.id.textView1);
                textView.setText("哎，网络又偷懒了，请稍后再试");
                Toast toast = new Toast(transferActivity);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.show();
                break;
            }
            case 1: {
                // 成功交易（谨慎转移）
                Intent intent = new Intent(transferActivity, FinishActivity.class);
                intent.putExtra("money", transferActivity.moneyInput.getText().toString());
                intent.putExtra("tell", transferActivity.tellInput.getText().toString());
                transferActivity.startActivity(intent);
                transferActivity.finish();
                break;
            }
            case 2: {
                // 手机号未注册
                LayoutInflater inflater = LayoutInflater.from(transferActivity);
                View v = inflater.inflate(R.layout.yc_mytoast_layout, null);
                TextView textView = v.findViewById(R.id.textView1);
                textView.setText("该手机号未注册");
                Toast toast = new Toast(transferActivity);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(v);
                toast.show();
                break;
            }
            case 3: {
                // 账户信息
                BmobQuery<MyUser> query = new BmobQuery<MyUser>();
                query.addWhereEqualTo("mobilePhoneNumber", transferActivity.tellInput.getText().toString());
                // The leading minus sorts by createdAt in descending order, so the newest matching
                // user comes first.
                query.order("-createdAt");
                query.findObjects(new TransferQueryCallback(transferActivity));
                break;
            }
            case 4:{
                LayoutInflater inflater = LayoutInflater.from(transferActivity);
                View view = inflater.inflate(R.layout.yc_mytoast_layout, null);
                TextView textView = view.findViewById(R.id.textView1);
                textView.setText("您的账户余额不足");
                Toast toast = new Toast(transferActivity);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.show();
                break;
            }
            case 5: {
                // 成功交易（谨慎转移）
                List<BmobObject> applyList = new ArrayList<BmobObject>();
                Apply apply_1 = new Apply();
                apply_1.setIpay_name("无");
                apply_1.setIpay_num("无");
                apply_1.setUsername(transferActivity.currentUser.getUsername());
                apply_1.setFinish(true);
                apply_1.setDes("赠予给" + transferActivity.tellInput.getText().toString());
                apply_1.setSymbol("-");
                // parseInt accepts only whole numbers: "50" gives 50, while an empty field or
                // "1.5" throws NumberFormatException, which leaves handleMessage before the batch
                // is sent and before the dialog is dismissed.
                int cost = Integer.parseInt(transferActivity.moneyInput.getText().toString());
                apply_1.setApply_money(cost);

                Apply apply_2 = new Apply();
                apply_2.setIpay_name("无");
                apply_2.setIpay_num("无");
                apply_2.setUsername(transferActivity.payName);
                apply_2.setFinish(true);
                apply_2.setDes("收到" + transferActivity.currentUser.getUsername() + "的赠予");
                apply_2.setSymbol("+");
                // The same text is parsed again, so both records carry the same amount. For 50,
                // the sender's record is 50 with symbol - and the record for payName is 50 with
                // symbol +.
                int gift = Integer.parseInt(transferActivity.moneyInput.getText().toString());
                apply_2.setApply_money(gift);

                // The recipient's record goes into the batch first, then the sender's.
                applyList.add(apply_2);
                applyList.add(apply_1);

                new BmobBatch().insertBatch(applyList).doBatch(new TransferBatchCallback(transferActivity));
            }
        }
        // Runs after every case, including unknown codes. findObjects and doBatch report through
        // callbacks, so for codes 3 and 5 the dialog closes before their results arrive.
        ActivityHelper.dismiss(transferActivity.helper.dialog);
    }
}
