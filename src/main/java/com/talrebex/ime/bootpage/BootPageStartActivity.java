/*
 * Routes each app launch. It shows the start layout, then forwards to the introduction when the
 * "ok" flag in the "name" preferences is true or unset, and to WelcomeActivity otherwise. It
 * finishes itself in both cases, so it does not stay on the back stack.
 */
package com.talrebex.ime.bootpage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Activity.WelcomeActivity;

//应用启动，
//判断启动条件
//状态条件一：判断是否为第一次启动



public class BootPageStartActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bootpage_activity_start);
        //getFlags(),获取活动任务堆栈信息的Flag，后者可以是重新 start 该应用时的被设定的
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("name", Context.MODE_PRIVATE);
        // The default of true sends a fresh install with empty preferences to the introduction.
        boolean isTheFrist = sharedPreferences.getBoolean("ok", true);
        if (isTheFrist){
            Intent intent=new Intent(BootPageStartActivity.this, BootPageIntroductoryActivity.class);
            startActivity(intent);
            finish();
        }else{//第二次就跳转其他地方
            Intent intentyiCommunity=new Intent(BootPageStartActivity.this, WelcomeActivity.class);
            startActivity(intentyiCommunity);
            finish();
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        System.out.println("---> onResume()");
    }

    @Override
    public final void onStart() {
        super.onStart();
        System.out.println("---> onStart()");
    }
}
