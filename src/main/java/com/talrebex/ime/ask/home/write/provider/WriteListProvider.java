/*
 * Binds an item of type -1 into an expandable text view, copying the WriteListItem's content and
 * then its title.
 */
package com.talrebex.ime.ask.home.write.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hymane.expandtextview.ExpandTextView;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.write.bean.base.BaseItem;
import com.talrebex.ime.ask.home.write.bean.impl.WriteListItem;

import java.util.Objects;

/**
 * 介绍
 */
public class WriteListProvider extends BaseItemProvider<BaseItem> {
    @Override
    public int getItemViewType() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_item_write_list;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseItem data) {
        WriteListItem item = (WriteListItem) data;
        ExpandTextView tv = holder.findView(R.id.content);
        // Fails at once with a NullPointerException if the ask_item_write_list layout has no view
        // with id content.
        Objects.requireNonNull(tv).setContent(item.getContent());
        tv.setTitle(item.getTitle());
    }
}
