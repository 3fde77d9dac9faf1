/*
 * Binds each ScrollItem to a row of the layout the caller passes in. The item's drawable resource
 * goes into the view with id image, and its text into the view with id text; the layout must
 * contain both ids.
 */
package com.talrebex.ime.ask.home.index.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.index.bean.ScrollItem;

import java.util.List;

public class ScrollAdapter extends BaseQuickAdapter<ScrollItem, BaseViewHolder> {

    public ScrollAdapter(int layoutResId, List<ScrollItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ScrollItem item) {
        helper.setImageResource(R.id.image, item.getImageRes());
        helper.setText(R.id.text, item.getText());
    }
}
