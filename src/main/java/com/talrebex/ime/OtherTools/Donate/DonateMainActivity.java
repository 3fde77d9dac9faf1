/*
 * Shows a donation screen whose two buttons both use this activity as their click listener, and
 * onClick passes the view id to handleDonateClick while enabled is true. bt_alipay opens
 * TipActivity at once with a title, a tip and drawable donate_p1. bt_weixin first shows a steps
 * dialog, and only that dialog's positive button opens TipActivity with weixin_pay. Both paths end
 * in openTip, whose extra keys must match what TipActivity reads.
 */
package com.talrebex.ime.OtherTools.Donate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

/**
 * 捐赠
 */
public class DonateMainActivity extends AppCompatActivity implements View.OnClickListener
{

    private Button alipayButton;
    private Button weixinButton;
    private TextView noticeView;
    private int counter = 0;
    /**
     * Checked both in onClick and in the dialog's positive button; it starts true and nothing in
     * this class assigns it again.
     */
    private boolean enabled = true;

    public static boolean isEnabled(final DonateMainActivity activity)
    {
        return activity.enabled;
    }

    /**
     * Static route into the private openTip, which the dialog listener calls with the activity
     * passed in explicitly.
     */
    public static void startTipActivity(final DonateMainActivity activity, final String title, final String tip, final int res)
    {
        activity.openTip(title, tip, res);
    }

    /**
     * Ids other than the two buttons do nothing, and the title, tip and res locals are only
     * assigned on the bt_alipay branch.
     */
    private void handleDonateClick(final int id)
    {
        final String title;
        final String tip;
        final int res;
        if (id == R.id.bt_weixin) {
            showWeixinDialog();
        } else if (id == R.id.bt_alipay) {
            title = "支付宝捐赠";
            tip = "请扫码，或者截屏捐赠。";
            res = R.drawable.donate_p1;
            openTip(title, tip, res);
        }

    }

    /**
     * TipActivity reads the keys title, tip and res; renaming one on only one side gives
     * TipActivity a null string or its default drawable.
     */
    private void openTip(final String title, final String tip, final int resID){
        final Intent intent = new Intent(this, TipActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("tip", tip);
        intent.putExtra("res", resID);
        startActivity(intent);
    }

    private void showWeixinDialog()
    {
        new AlertDialog.Builder(this)
                .setTitle("微信捐赠操作步骤")
                .setMessage("点击确定按钮后会跳转微信扫描二维码界面：\n\n1. 截屏或者扫码。\n\n2. 在微信里识别该截图。" +
                        "'\n\n3. 根据提示进行捐赠操作。\n\n谢谢！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The flag is read again when the user confirms, not when the dialog was
                        // opened.
                        if (!isEnabled(DonateMainActivity.this)) {
                            return;
                        }
                        final String title = "微信捐赠";
                        final String tip = "请扫码，或者截屏捐赠。";
                        final int res = R.drawable.weixin_pay;
                        startTipActivity(DonateMainActivity.this, title, tip, res);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    @Override
    public void onClick(final View v)
    {
        final int id = v.getId();
        if (enabled) {
                handleDonateClick(id);

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donate_activity_main);

        this.alipayButton = (Button) findViewById(R.id.bt_alipay);
        this.weixinButton = (Button) findViewById(R.id.bt_weixin);

        this.noticeView = (TextView) findViewById(R.id.notice);

        this.alipayButton.setOnClickListener(this);
        this.weixinButton.setOnClickListener(this);
    }

}
