/*
 * Handles the favorites query. The returned ShoppingCart rows are appended to the activity's
 * cartItems, and one image download per row fills the shared bitmaps list. cartAdapter is
 * refreshed once right away and again as each image arrives.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.widget.Toast;

import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.yicommunity.Bean.ShoppingCart;

import imaging.BitmapDownloadListener;

/**
 * 我的收藏查询结果：装进 cartItems，逐条下载商品图片到 bitmaps，刷新网格。
 */
public class CartQueryListener extends FindListener<ShoppingCart> {
    public final MyCollectionCartActivity activity;

    public CartQueryListener(MyCollectionCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ShoppingCart> list, BmobException e) {
        if (e != null) {
            Toast.makeText(activity, "网络又偷懒了，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty list only adds a notice; the add and refresh below still run, which is harmless
        // with no rows.
        if (list.isEmpty()) {
            Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
        }
        activity.cartItems.addAll(list);
        for (ShoppingCart cart : list) {
            // Each finished download calls notifyDataSetChanged, so the grid fills in as images
            // land instead of waiting for all of them.
            BitmapDownloadListener.load(cart.getGoodpicurl(), activity.bitmaps, activity.cartAdapter::notifyDataSetChanged);
        }
        activity.cartAdapter.notifyDataSetChanged();
    }
}
