/*
 * Fills each menu row from a MenuItem, setting its image and text. The item's selected flag
 * decides whether the icon is shown and whether the text is white or black.
 */
package com.talrebex.ask.home.adapter;

import android.graphics.Color;

import com.talrebex.ime.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.home.bean.MenuItem;

import java.util.List;

public class MyOperationListAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public MyOperationListAdapter(int layoutResId, List<MenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuItem item) {
        // Both branches set visibility and colour, because a recycled holder keeps the previous
        // row's state; setting only one case would leave stale icons or colours on reused rows.
        if (item.isSelected()) {
            holder.setVisible(R.id.icon, true)
                    .setTextColor(R.id.text, Color.WHITE);
        } else {
            holder.setVisible(R.id.icon, false)
                    .setTextColor(R.id.text, Color.BLACK);
        }
        // The image and text are set on every bind, whether or not the icon is visible.
        holder.setImageResource(R.id.icon, item.getImageRes())
                .setText(R.id.text, item.getText());
    }

}
