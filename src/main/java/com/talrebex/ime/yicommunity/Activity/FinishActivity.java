/*
 * Confirms a completed points transfer. It shows the recipient phone number and the amount passed
 * in the launching Intent. Tapping okLayout opens an SMS screen addressed to that number, with a
 * prefilled message that names the current Bmob user and the amount.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobUser;

import com.talrebex.ime.R;

/**
 * 付款完成界面
 */

public class FinishActivity extends AppCompatActivity {

    //页面控件对象
    public LinearLayout okLayout;
    public TextView tellView;
    public TextView moneyView;
    public BmobUser currentUser;

    public String money;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_finish);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The user is read once here. The SMS text later calls getUsername on it, so this screen
        // expects someone to be logged in.
        currentUser = BmobUser.getCurrentUser(BmobUser.class);

        //初始化信息
        tellView = (TextView) findViewById(R.id.tv_finish_tell);
        okLayout = (LinearLayout) findViewById(R.id.ll_finish_ok);
        moneyView = (TextView) findViewById(R.id.tv_finish_money);

        TextView ok = (TextView) findViewById(R.id.tv_finish);
        ok.setOnClickListener(view->this.finish());

        //获取传入的数据
        Intent intent = this.getIntent();
        money = intent.getStringExtra("money");
        String tell = intent.getStringExtra("tell");


        //显示数据
        tellView.setText(tell);
        // The amount is shown as a whole number with a fixed .00 suffix. For example, a money
        // extra of "50" displays as "¥ 50.00".
        moneyView.setText("¥"+" "+money+".00");


        //发短信给商家
        okLayout.setOnClickListener(view->{
            //目的地址
            Uri smsToUri = Uri.parse("smsto:"+tellView.getText().toString());
            //Intent.ACTION_VIEW；查看短信界面的Activity
            Intent intent12 = new Intent(Intent.ACTION_VIEW, smsToUri);

            //设置短信的内容
            String string = "您好，我是"
                    + currentUser.getUsername()
                    + "；刚给您赠予"+money+"个积分，请注意查收！";
            // sms_body is the extra that SMS apps read as the prefilled text. The recipient comes
            // from tellView, so it matches the number shown on screen.
            intent12.putExtra("sms_body", string);
            startActivity(intent12);
        });
    }
}
