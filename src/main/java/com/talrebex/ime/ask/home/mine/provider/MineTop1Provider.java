/*
 * Binds a MineTop1Bean row into the ask_item_mine_top_1 layout for a multi-type adapter. Rows
 * whose item type is 0 are routed here. convert copies the head entry's image and text into the
 * avatar and username views, and three more entries into image1..3 and text1..3. Taps on the
 * registered child views are handed to the row's operation.
 */
package com.talrebex.ime.ask.home.mine.provider;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.mine.bean.base.MineBean;
import com.talrebex.ime.ask.home.mine.bean.impl.MineTop1Bean;

public class MineTop1Provider extends BaseItemProvider<MineBean> {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_item_mine_top_1;
    }

    {
        // Only taps on these four ids reach onChildClick; other views in the row are not
        // forwarded.
        addChildClickViewIds(R.id.sel1,R.id.sel2,R.id.sel3, R.id.head);
    }

    @Override
    public void convert(BaseViewHolder helper, MineBean data) {
        // The cast holds only if every item reporting type 0 is a MineTop1Bean.
        MineTop1Bean bean = (MineTop1Bean) data;

        helper.setImageResource(R.id.head, bean.getHead().getImageRes());
        helper.setText(R.id.username, bean.getHead().getText());

        helper.setImageResource(R.id.image1, bean.getItem1().getImageRes());
        helper.setText(R.id.text1, bean.getItem1().getText());

        helper.setImageResource(R.id.image2, bean.getItem2().getImageRes());
        helper.setText(R.id.text2, bean.getItem2().getText());

        helper.setImageResource(R.id.image3, bean.getItem3().getImageRes());
        helper.setText(R.id.text3, bean.getItem3().getText());
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, MineBean data, int position) {
        super.onChildClick(helper, view, data, position);
        // One operation serves the avatar and all three selections, so it must tell them apart by
        // the view it receives.
        data.getOperation().operate(view);
    }
}
