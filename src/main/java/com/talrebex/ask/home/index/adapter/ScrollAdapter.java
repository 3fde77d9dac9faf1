/*
 * Binds each ScrollItem to one row of the given layout, putting its drawable resource into the
 * view with id image and its text into the view with id text.
 */
package com.talrebex.ask.home.index.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ask.home.index.bean.ScrollItem;
import com.talrebex.ime.R;

import java.util.List;

public class ScrollAdapter extends BaseQuickAdapter<ScrollItem, BaseViewHolder> {

    public ScrollAdapter(int layoutResId, List<ScrollItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScrollItem item) {
        helper.setImageResource(R.id.image, item.getImageRes());
        helper.setText(R.id.text, item.getText());
    }
}
