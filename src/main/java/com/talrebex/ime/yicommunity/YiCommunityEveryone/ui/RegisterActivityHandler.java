/*
 * Turns message codes into feedback for the registration activity. Codes 0, 1 and 2 each show a
 * custom-layout toast with a fixed message: wrong account or password, reset failed, or phone
 * number already registered. Code 4 creates a zero-balance points record for the logged-in user,
 * and any other code is ignored. The handler is built with the no-argument Handler constructor, so
 * it binds to the looper of the thread that creates it; when created in RegisterActivity.onCreate,
 * that is the main thread.
 */
package com.talrebex.ime.yicommunity.YiCommunityEveryone.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.Money;
import com.talrebex.ime.yicommunity.Bean.MyUser;

import communitylistener.MoneySaveListener;

public final class RegisterActivityHandler extends Handler {
    public final RegisterActivity activity;

    public RegisterActivityHandler(RegisterActivity activity){
        super();
        this.activity=activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                // Each toast inflates yc_mytoast_layout and writes its text into textView1. The
                // three cases differ only in that text.
                View view = LayoutInflater.from(activity).inflate(R.layout.yc_mytoast_layout,null);
                TextView tv = view.findViewById(R.id.textView1);
                tv.setText("账号或密码错误");
                Toast toast = new Toast(activity);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.show();
                break;
            case 1:
                //重置失败信息
                View view1 = LayoutInflater.from(activity).inflate(R.layout.yc_mytoast_layout,null);
                TextView tv1 = view1.findViewById(R.id.textView1);
                tv1.setText("重置失败，请稍后再试");
                Toast toast1 = new Toast(activity);
                toast1.setDuration(Toast.LENGTH_SHORT);
                toast1.setView(view1);
                toast1.show();
                break;
            case 2:
                View view2 = LayoutInflater.from(activity).inflate(R.layout.yc_mytoast_layout,null);
                TextView tv2 = view2.findViewById(R.id.textView1);
                tv2.setText("该手机号已被注册，请直接登陆");
                Toast toast2 = new Toast(activity);
                toast2.setDuration(Toast.LENGTH_SHORT);
                toast2.setView(view2);
                toast2.show();
                break;
            case 4:
                // Only a logged-in user gets a record. Its username comes from the cached current
                // user, and MoneySaveListener receives the save result along with the activity.
                if(BmobUser.isLogin()){
                    Money money = new Money();
                    money.setMoney(0);
                    money.setMoneyUsername(BmobUser.getCurrentUser(MyUser.class).getUsername());
                    money.save(new MoneySaveListener(activity));
                }else{
                    // With no session nothing is saved, and the case only writes a log line.
                    Log.i("积分账户","尚未登陆");
                }
                break;
        }
    }
}
