/*
 * Keeps the signed-in user in a static field and, in private SharedPreferences, as JSON plus a
 * save time. saveLoginUser writes both, fetchLoginUser reads the stored copy back subject to an
 * age limit, and dropLoginUser clears both. fetchNewestUserBean uses the static user's objectId to
 * query the backend for its current record.
 */
package com.talrebex.ime.ask.ask_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.ask.ask_config.Config;
import com.talrebex.ime.ask.ask_mainactivity.App_Initialize;
import com.talrebex.ime.ask.home.bean.UserBean;

import java.util.List;

import json.JsonUtils;

public class LoginUtils {
    private static final String SP_NAME = "com_su_know";
    private static final String KEY_USER = "key_user";
    private static final String KEY_TIME = "key_time";
    
    public interface UserCallback {
        void callback(UserBean userBean);
    }
    
    /**
     * Set only by saveLoginUser and cleared by dropLoginUser; fetchLoginUser does not fill it, so
     * after a restart it is null until saveLoginUser runs again.
     */
    public static UserBean loginUser;
    
    public static void dropLoginUser(Context context) {
        loginUser = null;
        // Putting null removes the key, so fetchLoginUser then returns null; the save time is left
        // in place but goes unused without a user.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_USER, null)
                .apply();
    }
    
    public static UserBean fetchLoginUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String userJson = preferences.getString(KEY_USER, null);
        if (userJson == null) return null;
        UserBean userBean = (UserBean) JsonUtils.fromJson(UserBean.class, userJson);
        // A missing time reads as 0, which makes the elapsed time huge, so the stored user counts
        // as expired. The age is measured from the last saveLoginUser call.
        long lastLoginTime = preferences.getLong(KEY_TIME, 0L);
        if (System.currentTimeMillis() - lastLoginTime >= Config.LOGIN_EXIST_TIME)
            return null;
        return userBean;
    }
    
    public static void fetchNewestUserBean(UserCallback callback) {
        // Without a cached user the callback is never invoked.
        if (loginUser == null)
            return;
        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereEqualTo("objectId", loginUser.getObjectId());
        query.include("collectKnow");
        query.setLimit(1)
                .findObjects(new FindListener<UserBean>() {
                    @Override
                    public void done(List<UserBean> list, BmobException e) {
                        // The callback gets null both when no record matches and when the query
                        // fails; only the no-match case shows a toast.
                        if (e == null) {
                            if (list.size() > 0) {
                                callback.callback(list.get(0));
                            } else {
                                callback.callback(null);
                                Toast.makeText(App_Initialize.getContext(), "用户不存在", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            callback.callback(null);
                            e.printStackTrace();
                        }
                    }
                });
    }
    
    public static void saveLoginUser(Context context, UserBean userBean) {
        loginUser = userBean;
        String json = JsonUtils.toJson(userBean);
        
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        preferences
                .edit()
                .putString(KEY_USER, json)
                .putLong(KEY_TIME, System.currentTimeMillis())
                .apply();
    }
}
