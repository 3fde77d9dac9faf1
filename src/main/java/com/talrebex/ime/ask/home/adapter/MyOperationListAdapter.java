/*
 * Binds menu entries to list rows and highlights the selected one.
 */
package com.talrebex.ime.ask.home.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.bean.MenuItem;

import java.util.List;

public class MyOperationListAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {
    
    public MyOperationListAdapter(int item_id, List<MenuItem> menuItems) {
        super(item_id, menuItems);
    }
    
    @Override
    public void convert(BaseViewHolder holder, MenuItem data) {
        // A selected row shows its icon with white text, while other rows hide the icon and use
        // black text. Both branches set the colour, so a recycled row never keeps a previous row's
        // state.
        if (data.isSelected()) {
            holder.setVisible(R.id.icon, true);
            holder.setTextColor(R.id.text, Color.WHITE);
        } else {
            holder.setVisible(R.id.icon, false);
            holder.setTextColor(R.id.text, Color.BLACK);
        }
        holder.setImageResource(R.id.icon, data.getImageRes());
        holder.setText(R.id.text, data.getText());
    }
}
