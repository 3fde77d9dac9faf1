/*
 * Application entry point that stores a static application Context and hands this instance to
 * MyApplication. It then initialises Bmob and the FontAwesome icon font, and restores a saved
 * login that has not expired into LoginUtils.loginUser.
 */
package com.talrebex.ask.ask_mainactivity;

import android.app.Application;
import android.content.Context;

import cn.bmob.v3.Bmob;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ime.MyApplication;

public class App_Initialize extends Application {
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getContext works for anything that runs later, such as LoginUtils'
        // toast.
        mContext = this;
        MyApplication.setInstance(this);
        //初始化bmob
        initBmob();
        //初始化iconify
        initIcon();
        //恢复已保存的登录用户
        checkLogin();
    }

    private void checkLogin(){
        // If the stored user fails to parse, the error is printed and startup continues with
        // loginUser left null.
        try {
            UserBean userBean = LoginUtils.fetchLoginUser(this);
            if (userBean != null){
                LoginUtils.loginUser = userBean;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void initIcon(){
        Iconify.with(new FontAwesomeModule());
    }

    private void initBmob(){
        Bmob.initialize(this,"YOUR_BMOB_APP_ID");
    }
}
