/*
 * Shows either the signed-in user's point balance with a flow for returning points, or a VIP
 * sign-up page, depending on the "type" intent extra. In "account" mode, syncAccount queries the
 * Bmob user row by username, and its result reaches the handler as a message code that updates the
 * balance view. A return request runs in this order: the dialog inputs are checked, the password
 * is matched, syncAccount("apply") re-reads the balance, code 2 lowers the stored balance, code 5
 * saves an Apply record, and code 4 shows the new balance. If the save fails, the old balance is
 * written back. The fields money, objectId, pendingMoney and the dialog inputs carry state between
 * these asynchronous steps.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.Apply;
import com.talrebex.ime.yicommunity.Bean.MyUser;

import fragment.ForthFragment;
import helper.ActivityHelper;

import java.util.List;

public class AccountOrVipActivity extends AppCompatActivity {

    public Intent intent;

    public Button actionButton;
    /**
     * Holds the "type" extra: "account" selects the balance screen and "vip" selects the sign-up
     * page. The launching intent must supply it, because onCreate and the button listener call
     * equals on it directly.
     */
    public String accountType;
    public TextView titleView, labelView, moneyView, detailView, detailTitleView;
    public ImageView backImage;
    public ImageView headerImage;

    /**
     * Only syncAccount creates this helper, and the handler dismisses its dialog after every
     * message. Handler messages are only ever sent from the syncAccount chain, so the helper
     * exists by the time any message is handled.
     */
    public ActivityHelper progressHelper;
    
    public MyUser currentUser;

    /**
     * These four inputs are bound again each time the return dialog is inflated. syncAccount and
     * handler cases 2 and 5 read their text after the dialog has closed, so the amount is parsed
     * again from the current text at each step.
     */
    public EditText applyMoneyInput;
    public EditText applyPasswordInput;
    public EditText ipayNameInput;
    public EditText ipayInput;

    /**
     * Holds the Bmob object id of the user row found by syncAccount. Cases 2 and 5 update that row
     * by this id.
     */
    public String objectId;
    /**
     * money is the balance from the last syncAccount read. pendingMoney is money minus the
     * requested amount; case 2 sets it and case 4 displays it. For example, a balance of 10 and a
     * request of 3 give 7.
     */
    public int money, pendingMoney; 
    public static final int ZERO = 0;

    /**
     * Created at the end of onCreate on the main thread, so handleMessage runs on the main looper
     * and can touch views. The message codes are listed above its assignment.
     */
    public Handler handler;

    /**
     * Opens a progress dialog and looks up the current user's row. It records objectId and money
     * from the first match, then posts a code. For "sync" it posts 1. For any other action it
     * subtracts the typed amount from money: a balance of 5 with 8 typed gives -3 and posts 3, and
     * 5 typed gives 0 and posts 2. A query error posts 0.
     */
    public final void syncAccount(final String action) {
        progressHelper = new ActivityHelper();
        progressHelper.show(this);

        BmobQuery<MyUser> params = new BmobQuery<MyUser>();
        params.addWhereEqualTo("username", currentUser.getUsername());
        //执行查询方法
        params.findObjects( new FindListener<MyUser>() {
            @Override
            public void done(List<MyUser> object, BmobException e) {
                if (e == null) {
                    // Assumes the query returns at least one row; only the first match is used.
                    objectId = object.get(0).getObjectId();
                    money = object.get(0).getMoney();
                    String newObjectId = object.get(0).getObjectId();
                    Message msg = new Message();
                    // Any action other than "sync" is treated as a return request and parses the
                    // dialog amount with Integer.parseInt, which needs a plain integer string.
                    if (action.equals("sync")) msg.what = 1;
                    else if (money - Integer.parseInt(applyMoneyInput.getText().toString()) < 0) msg.what = 3;
                    else msg.what = 2;
                    // The result is handed to the handler rather than applied here, so all view
                    // changes and follow-up calls happen in handleMessage.
                    handler.sendMessage(msg);
                    Log.i("同步账户", "成功");
                } else {
                    Log.e("BMOB", e.toString());
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    Log.e("同步账户失败", e.getMessage());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yc_activity_account);

        ActionBar actionBar = getSupportActionBar();
        // The action bar is hidden because the layout supplies its own title and back image.
        if (actionBar != null) actionBar.hide();
        intent = getIntent();
        accountType = intent.getStringExtra("type");
        // The cached signed-in user. Its username keys every query here, and its password is
        // compared with the dialog entry.
        currentUser = BmobUser.getCurrentUser(MyUser.class);

        titleView = (TextView) findViewById(R.id.tv_account_title);
        headerImage = (ImageView) findViewById(R.id.iv_header_imageview);
        labelView = (TextView) findViewById(R.id.tv_text_view);
        moneyView = (TextView) findViewById(R.id.tv_money);
        actionButton = (Button) findViewById(R.id.btn_tixian);
        // Reads a static flag from ForthFragment once at creation; later changes to it do not
        // affect this screen's button.
        if (ForthFragment.withdrawEnabled) actionButton.setVisibility(View.VISIBLE);
        else actionButton.setVisibility(View.GONE);

        detailView = (TextView) findViewById(R.id.tv_account_detial);
        backImage = (ImageView) findViewById(R.id.iv_back_account);
        detailTitleView = (TextView) findViewById(R.id.tv_account_detial_title);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accountType.equals("account")) {
                    // The balance is read from the displayed text, which holds the value from the
                    // last code 1 or code 4. For example, "0" shows the insufficient-balance toast
                    // and "1" opens the dialog. The text must parse as an integer.
                    if (Integer.parseInt(moneyView.getText().toString()) < 1) {
                        Log.i("积分", "小于1");
                        
                        LayoutInflater inflater_toast = LayoutInflater.from(AccountOrVipActivity.this);
                        View toastLayout = inflater_toast.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView = (TextView) toastLayout.findViewById(R.id.textView1);
                        textView.setText("账号余额不足1元");
                        Toast toast = new Toast(AccountOrVipActivity.this);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(toastLayout);
                        toast.show();
                    } else {
                        Log.i("积分", "大于0");

                        TextView title = new TextView(AccountOrVipActivity.this);
                        //添加标题
                        title.setText("申请交回积分");
                        title.setTextSize(16.0f);
                        title.setTextColor(Color.parseColor("#FF0052"));
                        title.setPadding(0, 40, 0, 15);
                        title.setGravity(Gravity.CENTER);


                        AlertDialog.Builder builder = new AlertDialog.Builder(AccountOrVipActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(AccountOrVipActivity.this);
                        // A fresh dialog layout is inflated on each click, and the four input
                        // fields are rebound to it so the later steps read this dialog's entries.
                        View dialog = inflater.inflate(R.layout.yc_dialog_item_apply, null);

                        applyMoneyInput = (EditText) dialog.findViewById(R.id.et_dialog_apply_money);
                        applyPasswordInput = (EditText) dialog.findViewById(R.id.et_dialog_apply_password);

                        ipayNameInput = (EditText) dialog.findViewById(R.id.et_dialog_ipay_name);
                        ipayInput = (EditText) dialog.findViewById(R.id.et_dialog_ipay);



                        // custom title view of the dialog
                        builder.setCustomTitle(title);
                        builder.setView(dialog);
                        builder.setPositiveButton("确认交回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String applyPassword = applyPasswordInput.getText().toString();
                                String applyMoney = applyMoneyInput.getText().toString();
                                String applyIpayName = ipayNameInput.getText().toString();
                                String applyIpay = ipayInput.getText().toString();

                                // If any of the four fields is empty, a toast is shown and no
                                // network call is made.
                                if (applyMoney.equals("") || applyPassword.equals("")
                                        || applyIpayName.equals("") || applyIpay.equals("")) {
                                    View toasterror = LayoutInflater.from(AccountOrVipActivity.this).
                                            inflate(R.layout.yc_mytoast_layout, null);
                                    TextView textView = (TextView) toasterror.findViewById(R.id.textView1);
                                    textView.setText("申请交回信息不能有空");
                                    Toast toast = new Toast(AccountOrVipActivity.this);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(toasterror);
                                    toast.show();
                                } else {
                                    // Compares the typed text with the password held on the cached
                                    // user object. Only on a match does the flow go on to the
                                    // network.
                                    if (applyPassword.equals(currentUser.getPassword())) {
                                        Log.i("密码确认", "");
                                        // Re-reads the stored balance, so the amount check runs
                                        // against the server value rather than the displayed text.
                                        syncAccount("apply");

                                    } else {
                                        View toasterror = LayoutInflater.from(AccountOrVipActivity.this).
                                                inflate(R.layout.yc_mytoast_layout, null);
                                        TextView textView = (TextView) toasterror.findViewById(R.id.textView1);
                                        textView.setText("登录密码有误");
                                        Toast toast = new Toast(AccountOrVipActivity.this);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(toasterror);
                                        toast.show();
                                    }
                                }
                            }
                        });
                        builder.show();
                    }
                } else {
                    Log.i("开通会员", "客服开通");
                    // In "vip" mode the button opens the customer-service screen instead of
                    // starting a return.
                    startActivity(new Intent(AccountOrVipActivity.this, CustomerServiceActivity.class));
                }
            }
        });

        detailTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("我的积分", "点击了提现明细");

                // Opens the record list in "apply_detail" mode for this user, which shows the
                // Apply rows saved by code 5.
                Intent intent = new Intent(AccountOrVipActivity.this, ApplyDetailOrMyTeamActivity.class);
                intent.putExtra("from", "apply_detail");
                intent.putExtra("username", currentUser.getUsername());
                startActivity(intent);
            }
        });

        if (accountType.equals("account")) {
            // Loads the balance at startup; code 1 then writes it into moneyView.
            syncAccount("sync");
        }

        if (accountType.equals("vip")) {
            // The already-VIP toast depends on a separate boolean extra. The page content below is
            // replaced whether or not the toast is shown.
            if (intent.getBooleanExtra("vip", false)) {
                LayoutInflater inflater_toast = LayoutInflater.from(AccountOrVipActivity.this);
                View toastLayout = inflater_toast.inflate(R.layout.yc_mytoast_layout, null);
                TextView textView = (TextView) toastLayout.findViewById(R.id.textView1);
                textView.setText("您已是VIP会员用户");
                Toast toast = new Toast(AccountOrVipActivity.this);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastLayout);
                toast.show();
            }

            detailTitleView.setVisibility(View.GONE);
            titleView.setText("开通会员");
            headerImage.setImageResource(R.drawable.yc_small_invite_white);
            labelView.setText("开通方式：");
            // moneyView now holds the sign-up methods instead of a number. In this mode the button
            // never parses it, because it goes to customer service.
            moneyView.setText("1:会员帮助开通\n\n2:联系客服开通\n");
            moneyView.setTextSize(15);
            actionButton.setText("客服开通");
            detailView.setText("选择会员帮助开通的小伙伴们请线下联系会员，此外也可以点击上方按钮直接联系客服开通会员");
        }

        // 0: network error, 1: balance synced, 2: balance enough, 3: balance too low,
        // 4: request done, 5: save the request record
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        LayoutInflater inflater_toast = LayoutInflater.from(AccountOrVipActivity.this);
                        View toastLayout = inflater_toast.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView = (TextView) toastLayout.findViewById(R.id.textView1);
                        textView.setText("哎，网络又偷懒了，请稍后再试");
                        Toast toast = new Toast(AccountOrVipActivity.this);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(toastLayout);
                        toast.show();
                        break;
                    case 1:
                        moneyView.setText(Integer.toString(money));
                        break;
                    case 2:
                        // Recomputes the amount from the input field and writes only the money
                        // field to the row with objectId. For example, money 10 and an entry of 3
                        // store 7. Success posts 5 and failure posts 0.
                        pendingMoney = money - Integer.parseInt(applyMoneyInput.getText().toString());

                        MyUser pendingMoneyUser = new MyUser();
                        pendingMoneyUser.setMoney(pendingMoney);
                        pendingMoneyUser.update(objectId ,new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                                if(e==null){
                                    handler.sendEmptyMessage(5);
                                }else{
                                    Log.e("设置待交回积分失败", e.getMessage());
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        });

                        break;

                    case 3:
                        LayoutInflater inflater_toast1 = LayoutInflater.from(AccountOrVipActivity.this);
                        View toastLayout1 = inflater_toast1.inflate(R.layout.yc_mytoast_layout, null);

                        TextView textView1 = (TextView) toastLayout1.findViewById(R.id.textView1);
                        textView1.setText("输入的积分（零彝币）过大，余额不足");
                        Toast toast1 = new Toast(AccountOrVipActivity.this);
                        toast1.setDuration(Toast.LENGTH_SHORT);
                        toast1.setView(toastLayout1);
                        toast1.show();
                        break;
                        
                    // Shows the reduced balance only after both the update and the record save
                    // have succeeded.
                    case 4:
                        moneyView.setText(String.valueOf(pendingMoney));
                        LayoutInflater inflater_toast2 = LayoutInflater.from(AccountOrVipActivity.this);
                        View toastLayout2 = inflater_toast2.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView2 = (TextView) toastLayout2.findViewById(R.id.textView1);
                        textView2.setText("申请成功，交回的积分次日完成");
                        Toast toast2 = new Toast(AccountOrVipActivity.this);
                        toast2.setDuration(Toast.LENGTH_SHORT);
                        toast2.setView(toastLayout2);
                        toast2.show();
                        break;

                    case 5:
                        // Builds the request record. Symbol "-" and the amount combine into text
                        // such as "-3" in the detail list, and a finish flag of false shows there
                        // as in progress.
                        Apply apply = new Apply();
                        apply.setIpay_name(ipayNameInput.getText().toString());
                        apply.setIpay_num(ipayInput.getText().toString());
                        apply.setUsername(currentUser.getUsername());
                        apply.setFinish(false);
                        apply.setDes("积分交回:" + ipayInput.getText().toString());
                        apply.setSymbol("-");
                        apply.setApply_money(Integer.parseInt(applyMoneyInput.getText().toString()));
                        apply.save(new SaveListener<String>() {
                            @Override
                            public void done(String s, BmobException e) {
                                if (e == null) {
                                    // This value is only logged; the displayed balance comes from
                                    // pendingMoney in case 4.
                                    String temp = Integer.toString(money - Integer.parseInt(applyMoneyInput.getText().toString()));
                                    Log.i("剩余余额", temp);
                                    handler.sendEmptyMessage(4);
                                }
                                else {
                                    Log.e("BMOB修改失败", e.getMessage());
                                    // The balance was already lowered in case 2; without a record it is set back.
                                    MyUser refundUser = new MyUser();
                                    // Writes the balance read before case 2 back to the row. The
                                    // outcome of this restore is not checked, and code 0 is posted
                                    // right away.
                                    refundUser.setMoney(money);
                                    refundUser.update(objectId, new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                        }
                                    });
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        });
                        break;
                }

                // This runs after every code, including 2 and 5. As a result, the progress dialog
                // closes when the first message arrives, before the update and save those codes
                // start have finished.
                ActivityHelper.dismiss(progressHelper.dialog);
            }
        };
    }
}
