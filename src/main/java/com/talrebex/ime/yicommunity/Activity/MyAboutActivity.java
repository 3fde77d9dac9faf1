package com.talrebex.ime.yicommunity.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;
import com.talrebex.ime.ime.AppUpdate.UpDateMain;
import com.talrebex.ime.ime.DB_WriteRead.CancelDialogListener;
import com.talrebex.ime.ime.DB_WriteRead.AuthorizeClickListener2;
import com.talrebex.ime.ime.DB_WriteRead.CancelClickListener;
import com.talrebex.ime.ime.DB_WriteRead.GrantClickListener;
import com.talrebex.ime.ime.IMESetup.Settings_privacy_main;
import com.talrebex.ime.ime.OtherTools.Donate.DonateMainActivity;

import qd.b_2;
import qd.d_2;
import qd.g_2;
import qd.h_2;

public class MyAboutActivity extends AppCompatActivity {

    public RelativeLayout container;
    public MyAboutActivity activity;

    public static final int defaultIndex = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_my_about_layout);

        activity = this;

        container = findViewById(R.id.relativeLayout);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.n(true);
        }
        //当前版本号
        String appVerNumStr = "当前版本号：" + getResources().getString(R.string.ime_VersionNumber_str);

        // The dialog appears on create only when MANAGE_EXTERNAL_STORAGE is not granted. It cannot
        // be cancelled, so the user must pick 授权 or 关闭. Below API 23 no check is made.
        if (Build.VERSION.SDK_INT >= 23) {
            if(!XXPermissions.isGranted(activity,"android.permission.MANAGE_EXTERNAL_STORAGE")){
                new AlertDialog.Builder(activity).setTitle("我们将要索取一些权限！")
                        .setMessage("我们将索取你的文件存储权限，目的是为了保存下载的更新包，如果你拒绝该权限，你将无法进行更新操作。")
                        .setPositiveButton("授权",new AuthorizeClickListener2( 2, MyAboutActivity.this ) )
                        .setNegativeButton("关闭",new CancelClickListener( 2 ) )
                        .setCancelable(false)
                        .show();
            }
        }
        d_2 appVersionNum = new d_2();
        appVersionNum.f = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update screen opens only when the permission is already granted. Otherwise
                // the same permission dialog is shown again. Below API 23 the click does nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    if(XXPermissions.isGranted(activity,"android.permission.MANAGE_EXTERNAL_STORAGE")){
                        startActivity(new Intent(activity,UpDateMain.class),null);
                    } else {
                        new AlertDialog.Builder(activity).setTitle("我们将要索取一些权限！")
                                .setMessage("我们将索取你的文件存储权限，目的是为了保存下载的更新包，如果你拒绝该权限，你将无法进行更新操作。")
                                .setPositiveButton("授权",new GrantClickListener( 3, this ) )
                                .setNegativeButton("关闭",new CancelDialogListener( 3 ) )
                                .setCancelable(false)
                                .show();
                    }
                }

            }
        };
        appVersionNum.a = appVerNumStr;
        appVersionNum.b = R.mipmap.ic_launcher;
        b_2 aboutBuilder = new b_2(this);
        aboutBuilder.f = false;
        aboutBuilder.e = R.mipmap.ic_launcher;
        aboutBuilder.d = "云笺输入法";
        aboutBuilder.a("版本号");
        aboutBuilder.b(appVersionNum);
        aboutBuilder.a("使用需知");
        d_2 privacyMd = new d_2();
        privacyMd.a = "用户协议和隐私策略";
        privacyMd.c = new Intent(this,Settings_privacy_main.class);
        privacyMd.b = R.drawable.ime_setting_ic_baseline_privacy_tip_24;
        aboutBuilder.b(privacyMd);

        aboutBuilder.a("捐赠");
        d_2 contactMe = new d_2();
        contactMe.a = "捐赠作者";
        contactMe.c = new Intent(this, DonateMainActivity.class);
        contactMe.b = R.drawable.ask_app_web_ic_baseline_payment_24;
        aboutBuilder.b(contactMe);

        aboutBuilder.a("云笺官网");
        aboutBuilder.c("https://www.yunjian.example/","点击进入云笺官网");
        aboutBuilder.c("https://www.yunjian.example/download/","云笺官网下载专区");

        aboutBuilder.a("意见建议");
        d_2 mailAdvise = new d_2();
        mailAdvise.a = "邮箱反馈";
        mailAdvise.b = g_2.about_icon_email;
        // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps. The recipient
        // comes from EXTRA_EMAIL.
        Intent sendEmail = new Intent(Intent.ACTION_SENDTO);
        sendEmail.setData(Uri.parse("mailto:"));
        sendEmail.putExtra(Intent.EXTRA_EMAIL,new String[]{"feedback@yunjian.example"});
        mailAdvise.c = sendEmail;
        aboutBuilder.b(mailAdvise);
        View richContentAboutView = aboutBuilder.c;
        TextView appNameDesText = richContentAboutView.findViewById(h_2.description);
        ImageView appNameImage = richContentAboutView.findViewById(h_2.image);
        // A resource id of 0 or less leaves the header image unchanged.
        if(aboutBuilder.e >0){
            appNameImage.setImageResource(aboutBuilder.e);
        }
        // An empty name leaves the header text unchanged.
        if(!TextUtils.isEmpty(aboutBuilder.d)){
            appNameDesText.setText(aboutBuilder.d);
        }
        container.addView(richContentAboutView);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up button finishes this screen instead of falling through to the default
            // handling.
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
