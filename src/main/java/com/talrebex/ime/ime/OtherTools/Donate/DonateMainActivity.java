/*
 * A donation screen with two buttons. The Alipay button opens TipActivity, passing a title, a tip
 * text and an image resource as extras. The WeChat button first shows a dialog that lists the
 * steps, and the dialog's confirm button is handled by WeixinConfirmListener. The home arrow in
 * the action bar closes the screen.
 */
package com.talrebex.ime.ime.OtherTools.Donate;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import donatedialog.WeixinConfirmListener;

public class DonateMainActivity extends AppCompatActivity implements View.OnClickListener {

    public Button weixinButton;
    public Button alipayButton;
    /**
     * This final flag is always true, so both buttons in onClick always respond.
     */
    public final boolean enabled = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_donate_activity_main);
        alipayButton = findViewById(R.id.bt_alipay);
        weixinButton = findViewById(R.id.bt_weixin);
        TextView textView = findViewById(R.id.notice);
        // This activity handles clicks for both buttons, and onClick tells them apart by view id.
        alipayButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (enabled) {
            if (id == R.id.bt_alipay) {
                // TipActivity reads the extras "title", "tip" and "res" under these exact keys. If
                // "res" were left out, it would show donate_p2 instead.
                Intent donate = new Intent(this, TipActivity.class);
                donate.putExtra("title", "支付宝捐赠");
                donate.putExtra("tip", "请扫码，或者截屏捐赠。");
                donate.putExtra("res", R.drawable.donate_p1);
                startActivity(donate);
            } else if (id == R.id.bt_weixin) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("微信捐赠操作步骤");
                builder.setMessage("点击确定按钮后会跳转微信扫描二维码界面：\n\n" +
                        "1. 截屏或者扫码。\n\n" +
                        "2. 在微信里识别该截图。'\n\n" +
                        "3. 根据提示进行捐赠操作。\n\n" +
                        "谢谢！");
                builder.setPositiveButton("确定", new WeixinConfirmListener(this));
                // With a null listener, the cancel button only closes the dialog, because
                // AlertDialog closes itself after any button click.
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // This is the up arrow turned on in onCreate. Finishing returns to whatever screen started
        // this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
