/*
 * Shows a four-page introduction and, on a first run, a blocking privacy dialog on top of it.
 * onCreate inflates layouts a to d into a ViewPager and wires the last page's open button. When
 * the "isSoupon" flag in the "fristrun" preferences is true or absent, it loads
 * UserPrivacyTips.txt from assets through readStream into a non-cancelable dialog. That dialog is
 * kept in the static field dialog, which onClickAgree dismisses, so that handler depends on
 * onCreate having shown it. The other handlers close the activity or open the privacy and service
 * agreement screens.
 */
package com.talrebex.ime.bootpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.talrebex.ime.R;
import com.talrebex.ime.ime.UserPrivacyAndServiceAgreement.ImeServiceAgreement;
import com.talrebex.ime.ime.UserPrivacyAndServiceAgreement.ImeUserPrivacy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Objects;

import guide.AgreeCheckedListener;
import guide.AgreeClickListener;
import guide.IntroPagerAdapter;
import guide.OpenButtonListener;

/**
 * 介绍引导页，
 */

public class BootPageIntroductoryActivity extends AppCompatActivity {
    public ViewPager viewPager;
    /**
     * Holds the page views in the order the layouts a to d were added, which the open-button
     * lookup depends on.
     */
    public ArrayList views;
    /**
     * Static, so the agree handler can reach the dialog shown in onCreate; it always holds the
     * most recently shown dialog.
     */
    public static AlertDialog dialog;

    /**
     * Reads the whole stream as UTF-8 line by line and appends "\n" after each line, so "a\r\nb"
     * becomes "a\nb\n". An IOException partway through is printed, and the text read up to that
     * point is returned.
     */
    public static String readStream(InputStream is) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(isr);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Dismisses only the dialog, leaving the introduction pages on screen.
     */
    public void onClickAgree(View v) {
        //关闭协议页面
        dialog.dismiss();
    }

    public void onClickDisagree(View v) {
        //关闭协议页面
        finish();
        //储存协议状态
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = getSharedPreferences("name", MODE_PRIVATE).edit();
        editor.putBoolean("ok", true);
        editor.apply();

    }

    public void onClickPrivacy(View v) {
        //打开隐私界面
        Intent privacyIntent = new Intent(getApplicationContext(), ImeUserPrivacy.class);
        startActivity(privacyIntent);
        Toast.makeText(getApplication(), "正在打开用户隐藏策略。", Toast.LENGTH_LONG).show();
    }

    public void onClickServiceAgreement(View v) {
        //打开协议界面
        Intent serviceAgreementIntent = new Intent(getApplicationContext(), ImeServiceAgreement.class);
        startActivity(serviceAgreementIntent);
        Toast.makeText(getApplication(), "正在打开用户服务协议。", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull makes a theme without an action bar fail here with a
        // NullPointerException.
        Objects.requireNonNull(actionBar).hide();
        setContentView(R.layout.bootpage_activity_introductory);
        viewPager = (ViewPager) findViewById(R.id.introductory_viewPager);
        views = new ArrayList();
        views.add(LayoutInflater.from(this).inflate(R.layout.bootpage_introductory_a, null));
        views.add(LayoutInflater.from(this).inflate(R.layout.bootpage_introductory_b, null));
        views.add(LayoutInflater.from(this).inflate(R.layout.bootpage_introductory_c, null));
        views.add(LayoutInflater.from(this).inflate(R.layout.bootpage_introductory_d, null));
        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        //最后的体验按钮跳转
        Button opentBtn = (Button) ((View) views.get(3)).findViewById(R.id.btn_open);
        opentBtn.setOnClickListener(new OpenButtonListener(this));

        //开屏隐私协议弹窗
        SharedPreferences spUserPrivacy = getSharedPreferences("fristrun", Context.MODE_PRIVATE);
        // A missing key defaults to true, so the dialog appears whenever the flag has never been
        // written.
        boolean isSoupon = spUserPrivacy.getBoolean("isSoupon", true);
        if (isSoupon) {
            String fileContent = null;
            // If the asset cannot be opened, fileContent stays null and the dialog still opens.
            try (InputStream is = getAssets().open("UserPrivacyTips.txt")) {
                fileContent = readStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
            View dialogView = LayoutInflater.from(this).inflate(R.layout.ime_alertdialog_user_privacy, null);
            dialogView.setVisibility(View.VISIBLE);
            TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
            TextView content = (TextView) dialogView.findViewById(R.id.tv_content);
            content.setText(fileContent);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            dialog = builder.show();
            // Because the dialog is non-cancelable, back presses and taps outside it leave it
            // open.
            dialog.setCancelable(false);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParamsDialog = dialog.getWindow().getAttributes();
            dialog.getWindow().setAttributes(layoutParamsDialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkBox);
            final Button btnAgree = (Button) dialogView.findViewById(R.id.btn_agree);
            checkBox.setOnCheckedChangeListener(new AgreeCheckedListener(btnAgree));
            btnAgree.setOnClickListener(new AgreeClickListener(this, btnAgree));
        }
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
