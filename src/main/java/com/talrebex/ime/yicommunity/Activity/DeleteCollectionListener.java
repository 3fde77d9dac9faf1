/*
 * Confirm button of the delete-favorite dialog. It deletes the ShoppingCart record at the captured
 * position on the server. Only when that succeeds does it drop the row and its image from the
 * activity's lists and refresh the grid.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.talrebex.ime.yicommunity.Bean.ShoppingCart;

/**
 * 确定删除收藏：删掉该位置的 ShoppingCart 记录，并从网格中移除。
 */
public class DeleteCollectionListener implements DialogInterface.OnClickListener {
    public final MyCollectionCartActivity activity;
    public final int position;

    public DeleteCollectionListener(MyCollectionCartActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row is read through the position fixed at construction, so cartItems must not have
        // shifted between opening the dialog and confirming it.
        ShoppingCart cart = (ShoppingCart) activity.cartItems.get(position);
        cart.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    // Local rows are removed only after the server delete succeeds, so a failed
                    // delete leaves the grid as it was.
                    activity.cartItems.remove(position);
                    // bitmaps can be shorter than cartItems while image downloads are still
                    // pending; the size check keeps remove from throwing
                    // IndexOutOfBoundsException.
                    if (activity.bitmaps.size() > position) {
                        activity.bitmaps.remove(position);
                    }
                    activity.cartAdapter.notifyDataSetChanged();
                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "删除失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
