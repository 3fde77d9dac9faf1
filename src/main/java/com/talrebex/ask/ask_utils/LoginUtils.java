/*
 * Keeps the current user in memory and saves it as JSON in private SharedPreferences, together
 * with the time it was saved. fetchLoginUser returns a saved user only while it is younger than
 * Config.LOGIN_EXIST_TIME. fetchNewestUserBean asks Bmob for a fresh copy of loginUser by its
 * objectId.
 */
package com.talrebex.ask.ask_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alibaba.fastjson.JSON;
import com.talrebex.ask.ask_config.Config;
import com.talrebex.ask.ask_mainactivity.App_Initialize;
import com.talrebex.ask.home.bean.UserBean;

import java.util.List;

public class LoginUtils {
    private static final String SP_NAME = "com_su_know";
    private static final String KEY_USER = "key_user";
    private static final String KEY_TIME = "key_time";//记录登录时候的系统时间

    /**
     * In-memory session that saveLoginUser, dropLoginUser and App_Initialize set; null means no
     * one is logged in.
     */
    public static UserBean loginUser = null;

    //注销登录
    public static void dropLoginUser(Context context){
        loginUser = null;
        // Putting null for a key removes it in SharedPreferences; the save time is left in place
        // but is unused without a user.
        context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(KEY_USER,null).apply();
    }

    //保存登录的用户信息
    public static void saveLoginUser(Context context, UserBean userBean){
        loginUser = userBean;
        //系统时间信息
        long nowTime = System.currentTimeMillis();
        //序列化用户
        String user = JSON.toJSONString(userBean);
        context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_USER,user)
                .putLong(KEY_TIME,nowTime)
                .apply();
    }

    public static UserBean fetchLoginUser(Context context){
        UserBean userBean;
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String user = sharedPreferences.getString(KEY_USER, null);
        if (user == null){
            return null;
        }else {
            // The JSON is parsed before the age check, so a parse error throws even for an expired
            // entry.
            userBean = JSON.parseObject(user,UserBean.class);
        }
        //检查时间信息
        long tuc = sharedPreferences.getLong(KEY_TIME,0);
        long now = System.currentTimeMillis();
        // Example: saved at T and read at T+604,800,000 gives exactly the limit, so null is
        // returned; one millisecond earlier returns the user.
        if (now - tuc >= Config.LOGIN_EXIST_TIME){
            return null;
        }
        return userBean;
    }

    public interface UserCallback{
        void callback(UserBean userBean);
    }

    //获取最新版本的用户信息
    public static void fetchNewestUserBean(UserCallback callback){
        // Returns without calling callback when no one is logged in.
        if (loginUser == null){
            return;
        }
        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereEqualTo("objectId",loginUser.getObjectId());
        //数据间关联查询
        query.include("collectKnow");
        query.setLimit(1);
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null){
                    if (list.size()>0){
                        callback.callback(list.get(0));
                    }else {
                        // The callback receives null both when no row matches and when the query
                        // fails; only the first case shows a toast.
                        callback.callback(null);
                        Toast.makeText(App_Initialize.getContext(),"用户不存在",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    callback.callback(null);
                    e.printStackTrace();
                }
            }
        });
    }
}
