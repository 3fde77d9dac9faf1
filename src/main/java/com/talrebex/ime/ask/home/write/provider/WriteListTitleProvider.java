/*
 * Shows the fixed heading layout for items of type -2. convert binds nothing, so every title item
 * appears exactly as inflated.
 */
package com.talrebex.ime.ask.home.write.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.home.write.bean.base.BaseItem;

/**
 * 介绍
 */
public class WriteListTitleProvider extends BaseItemProvider<BaseItem> {

    @Override
    public int getItemViewType() {
        return -2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_item_write_list_title;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseItem data) {

    }
}
