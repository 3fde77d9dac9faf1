/*
 * Renders item view type 0 of a multi-type mine list. convert casts the shared MineBean to
 * MineTop1Bean and copies the image and text of its head and of three items into the layout. A
 * click on any of the four registered child views goes to the bean's operation together with the
 * clicked view, so one operation can tell the targets apart.
 */
package com.talrebex.ask.home.mine.provider;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.home.mine.bean.base.MineBean;
import com.talrebex.ask.home.mine.bean.impl.MineTop1Bean;
import com.talrebex.ime.R;

public class MineTop1Provider extends BaseItemProvider<MineBean> {

    /**
     * Only views registered here reach onChildClick, so a view id left out of this list produces
     * no callback.
     */
    public MineTop1Provider(){ addChildClickViewIds(R.id.sel1,R.id.sel2,R.id.sel3,R.id.head);}
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_item_mine_top_1;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MineBean mineBean) {
           // The cast throws ClassCastException if the adapter sends any other MineBean subtype to
           // view type 0.
           MineTop1Bean mineTop1Bean = (MineTop1Bean)mineBean;
           baseViewHolder.setImageResource(R.id.head,(mineTop1Bean.getHead().getImageRes()))
                         .setText(R.id.username,mineTop1Bean.getHead().getText())
                         .setImageResource(R.id.image1,mineTop1Bean.getItem1().getImageRes())
                         .setText(R.id.text1,mineTop1Bean.getItem1().getText())
                         .setImageResource(R.id.image2,mineTop1Bean.getItem2().getImageRes())
                         .setText(R.id.text2,mineTop1Bean.getItem2().getText())
                         .setImageResource(R.id.image3,mineTop1Bean.getItem3().getImageRes())
                         .setText(R.id.text3,mineTop1Bean.getItem3().getText());
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, MineBean data, int position) {
        super.onChildClick(helper, view, data, position);
        data.getOperation().operate(view);
    }


}
