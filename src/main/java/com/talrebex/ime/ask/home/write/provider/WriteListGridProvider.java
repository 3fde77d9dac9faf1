/*
 * Binds a four-cell grid row from a WriteListGridItem and runs the operation of whichever cell is
 * tapped. convert fills icon and text for cells 1 to 4 from getItem1 to getItem4. onChildClick
 * maps the row ids r1 to r4 onto those same items, so the numbering in the layout, the item and
 * both methods must stay aligned.
 */
package com.talrebex.ime.ask.home.write.provider;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.write.bean.base.BaseItem;
import com.talrebex.ime.ask.home.write.bean.impl.WriteListGridItem;

public class WriteListGridProvider extends BaseItemProvider<BaseItem> {

    public WriteListGridProvider() {
        // Registers the tappable cell containers, and only these ids reach onChildClick.
        addChildClickViewIds(R.id.r1, R.id.r2, R.id.r3, R.id.r4);
    }


    @Override
    public int getItemViewType() {
        return -3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_item_write_grid;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseItem data) {
        // Any item of type -3 must be a WriteListGridItem with all four cells set, because both
        // the cast and the getItemN calls rely on that.
        WriteListGridItem item = (WriteListGridItem) data;
        helper.setImageResource(R.id.icon1, item.getItem1().getImageRes());
        helper.setText(R.id.text1, item.getItem1().getText());
        helper.setImageResource(R.id.icon2, item.getItem2().getImageRes());
        helper.setText(R.id.text2, item.getItem2().getText());
        helper.setImageResource(R.id.icon3, item.getItem3().getImageRes());
        helper.setText(R.id.text3, item.getItem3().getText());
        helper.setImageResource(R.id.icon4, item.getItem4().getImageRes());
        helper.setText(R.id.text4, item.getItem4().getText());
    }

    @Override
    public void onChildClick(BaseViewHolder holder, View view, BaseItem data, int position) {
        super.onChildClick(holder, view, data, position);
        // Each operation runs with a null argument; for example, tapping r3 calls
        // getItem3().getOperation().operate(null).
        if (view.getId() == R.id.r1) {
            ((WriteListGridItem) data).getItem1().getOperation().operate(null);
        } else if (view.getId() == R.id.r2) {
            ((WriteListGridItem) data).getItem2().getOperation().operate(null);
        } else if (view.getId() == R.id.r3) {
            ((WriteListGridItem) data).getItem3().getOperation().operate(null);
        } else if (view.getId() == R.id.r4) {
            ((WriteListGridItem) data).getItem4().getOperation().operate(null);
        }
    }
}
