/*
 * Reports the result of saving a favourite: a success toast, or a failure toast that appends the
 * BmobException message. The saved objectId is not used.
 */
package handlers;

import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.talrebex.ime.yicommunity.Activity.LY_Study_ArticlesDetailActivity;

/**
 * 收藏保存结果提示。
 */
public class CartSaveCallback extends SaveListener<String> {
    public final LY_Study_ArticlesDetailActivity activity;

    public CartSaveCallback(LY_Study_ArticlesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(String objectId, BmobException e) {
        if (e == null) {
            Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "收藏失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
