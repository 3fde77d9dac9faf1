/*
 * Renders item view type 1 of the mine list, binding the image and text of four items from a
 * MineTop2Bean into the layout. Clicks on the four registered child views are forwarded, with the
 * clicked view, to the bean's operation.
 */
package com.talrebex.ask.home.mine.provider;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.home.mine.bean.base.MineBean;
import com.talrebex.ask.home.mine.bean.impl.MineTop2Bean;
import com.talrebex.ime.R;

public class MineTop2Provider extends BaseItemProvider<MineBean> {
    public MineTop2Provider(){ addChildClickViewIds(R.id.sel1,R.id.sel2,R.id.sel3,R.id.sel4);}
    @Override
    public int getItemViewType() {
        // Must differ from the other providers' types, because the adapter picks the provider by
        // this value; MineTop1Provider uses 0.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_item_mine_top_2;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MineBean mineBean) {
        MineTop2Bean mineTop2Bean = (MineTop2Bean)mineBean;
        baseViewHolder.setImageResource(R.id.image1,mineTop2Bean.getItem1().getImageRes())
                .setText(R.id.text1,mineTop2Bean.getItem1().getText())
                .setImageResource(R.id.image2,mineTop2Bean.getItem2().getImageRes())
                .setText(R.id.text2,mineTop2Bean.getItem2().getText())
                .setImageResource(R.id.image3,mineTop2Bean.getItem3().getImageRes())
                .setText(R.id.text3,mineTop2Bean.getItem3().getText())
                .setImageResource(R.id.image4,mineTop2Bean.getItem4().getImageRes())
                .setText(R.id.text4,mineTop2Bean.getItem4().getText());
    }
    @Override
    public void onChildClick(BaseViewHolder helper, View view, MineBean data, int position) {
        super.onChildClick(helper, view, data, position);
        // Passing the clicked view on lets the operation branch on its id among sel1 to sel4.
        data.getOperation().operate(view);
    }
}
