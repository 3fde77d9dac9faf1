/*
 * Builds an about page inside a container layout. It holds a version item, links to the terms and
 * donate screens, two website links and an email feedback entry. On API 23 and above, a missing
 * all-files storage permission triggers a dialog when the screen opens. Tapping the version item
 * either opens the update screen or asks for the permission again. The up arrow in the action bar
 * closes the screen.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;
import com.talrebex.ime.ime.AppUpdate.UpDateMain;
import com.talrebex.ime.ime.DB_WriteRead.CancelDialogListener;
import com.talrebex.ime.ime.DB_WriteRead.AllFilesAuthorizeListener;
import com.talrebex.ime.ime.DB_WriteRead.CancelClickListener;
import com.talrebex.ime.ime.DB_WriteRead.GrantClickListener;
import com.talrebex.ime.ime.IMESetup.Settings_privacy_main;
import com.talrebex.ime.ime.OtherTools.Donate.DonateMainActivity;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class MyAboutActivity extends AppCompatActivity {

    /**
     * The finished about page view is added as a child of this layout at the end of onCreate.
     */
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
            // The up arrow shown here is handled in onOptionsItemSelected, where it finishes the
            // activity.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        //当前版本号
        String appVerNumStr = "当前版本号：" + getResources().getString(R.string.ime_VersionNumber_str);

        // The check runs only on API 23 and above; on older versions no dialog appears here.
        if (Build.VERSION.SDK_INT >= 23) {
            if(!XXPermissions.isGranted(activity,"android.permission.MANAGE_EXTERNAL_STORAGE")){
                // The dialog cannot be dismissed by back or an outside tap, so the user must pick
                // a button. Both listeners receive request code 2.
                new AlertDialog.Builder(activity).setTitle("我们将要索取一些权限！")
                        .setMessage("我们将索取你的文件存储权限，目的是为了保存下载的更新包，如果你拒绝该权限，你将无法进行更新操作。")
                        .setPositiveButton("授权",new AllFilesAuthorizeListener( 2, MyAboutActivity.this ) )
                        .setNegativeButton("关闭",new CancelClickListener( 2 ) )
                        .setCancelable(false)
                        .show();
            }
        }
        Element appVersionNum = new Element();
        appVersionNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API below 23 the version item's click does nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    // With the permission granted, the update screen opens. Otherwise the same
                    // request is shown with code 3. Inside this anonymous class, `this` is the
                    // click listener, not the activity.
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
        });
        appVersionNum.setTitle(appVerNumStr);
        appVersionNum.setIconDrawable(R.mipmap.ic_launcher);
        // Groups and items show in the order they are added, so each addGroup header sits above
        // the items that follow it.
        AboutPage aboutBuilder = new AboutPage(this);
        aboutBuilder.isRTL(false);
        aboutBuilder.setImage(R.mipmap.ic_launcher);
        aboutBuilder.setDescription("云笺输入法");
        aboutBuilder.addGroup("版本号");
        aboutBuilder.addItem(appVersionNum);
        aboutBuilder.addGroup("使用需知");
        Element privacyMd = new Element();
        privacyMd.setTitle("用户协议和隐私策略");
        privacyMd.setIntent(new Intent(this,Settings_privacy_main.class));
        privacyMd.setIconDrawable(R.drawable.ime_setting_ic_baseline_privacy_tip_24);
        aboutBuilder.addItem(privacyMd);

        aboutBuilder.addGroup("捐赠");
        Element contactMe = new Element();
        contactMe.setTitle("捐赠作者");
        contactMe.setIntent(new Intent(this, DonateMainActivity.class));
        contactMe.setIconDrawable(R.drawable.ask_app_web_ic_baseline_payment_24);
        aboutBuilder.addItem(contactMe);

        aboutBuilder.addGroup("云笺官网");
        aboutBuilder.addWebsite("https://www.yunjian.example/","点击进入云笺官网");
        aboutBuilder.addWebsite("https://www.yunjian.example/download/","云笺官网下载专区");

        aboutBuilder.addGroup("意见建议");
        Element mailAdvise = new Element();
        mailAdvise.setTitle("邮箱反馈");
        mailAdvise.setIconDrawable(mehdi.sakout.aboutpage.R.drawable.about_icon_email);
        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to mail apps; the recipient
        // goes in EXTRA_EMAIL.
        Intent sendEmail = new Intent(Intent.ACTION_SENDTO);
        sendEmail.setData(Uri.parse("mailto:"));
        sendEmail.putExtra(Intent.EXTRA_EMAIL,new String[]{"feedback@yunjian.example"});
        mailAdvise.setIntent(sendEmail);
        aboutBuilder.addItem(mailAdvise);
        // create() builds the page and puts the header image and name into it.
        View richContentAboutView = aboutBuilder.create();
        container.addView(richContentAboutView);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Finishing the activity returns to the previous screen, and returning true stops
                // further handling of the home press.
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
