/*
 * Binds a MineTop2Bean row into the ask_item_mine_top_2 layout for a multi-type adapter. Rows
 * whose item type is 1 are routed here. convert copies four entries' images and texts into
 * image1..4 and text1..4. Taps on sel1 to sel4 are passed to the row's operation.
 */
package com.talrebex.ime.ask.home.mine.provider;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.mine.bean.base.MineBean;
import com.talrebex.ime.ask.home.mine.bean.impl.MineTop2Bean;

public class MineTop2Provider extends BaseItemProvider<MineBean> {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_item_mine_top_2;
    }

    {
        // Registering the ids in an instance initializer makes onChildClick fire for these four
        // views only.
        addChildClickViewIds(R.id.sel1,R.id.sel2,R.id.sel3,R.id.sel4);
    }


    @Override
    public void convert(BaseViewHolder helper, MineBean data) {
        // The cast holds only if every item reporting type 1 is a MineTop2Bean.
        MineTop2Bean bean = (MineTop2Bean) data;
        helper.setImageResource(R.id.image1, bean.getItem1().getImageRes());
        helper.setText(R.id.text1, bean.getItem1().getText());

        helper.setImageResource(R.id.image2, bean.getItem2().getImageRes());
        helper.setText(R.id.text2, bean.getItem2().getText());

        helper.setImageResource(R.id.image3, bean.getItem3().getImageRes());
        helper.setText(R.id.text3, bean.getItem3().getText());

        helper.setImageResource(R.id.image4, bean.getItem4().getImageRes());
        helper.setText(R.id.text4, bean.getItem4().getText());
    }


    @Override
    public void onChildClick(BaseViewHolder helper, View view, MineBean data, int position) {
        super.onChildClick(helper, view, data, position);
        // The clicked view is passed on so that a single operation can tell the four selections
        // apart.
        data.getOperation().operate(view);
    }

}
