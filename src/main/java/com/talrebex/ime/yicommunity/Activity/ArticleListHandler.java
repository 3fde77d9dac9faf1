/*
 * Runs on the main thread and handles result messages for the study-area article list. Every
 * message first closes the activity's loading dialog, before the what code is checked, so even an
 * unknown code closes it.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import helper.ActivityHelper;

/**
 * 学习专区列表的消息处理：0 查询成功，刷新网格；1 查询失败，提示网络错误。两者都关闭加载框。
 */
public class ArticleListHandler extends Handler {
    public final More_Third_Terms activity;

    public ArticleListHandler(More_Third_Terms activity) {
        // Bound to the main looper, so the adapter and toast calls run on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ActivityHelper.dismiss(activity.loader.dialog);
        if (msg.what == 0) {
            activity.adapter.notifyDataSetChanged();
        } else if (msg.what == 1) {
            Toast.makeText(activity, "网络又偷懒了，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
