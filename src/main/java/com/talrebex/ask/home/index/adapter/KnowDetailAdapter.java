/*
 * Shows the detail page's items through the provider mechanism. The constructor registers one
 * comments provider and hands it the fragment. Every position reports the same type 1, which has
 * to match the type of that provider.
 */
package com.talrebex.ask.home.index.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.home.bean.KnowDetailItemBean;
import com.talrebex.ask.home.index.provider.KnowDetailCommentsProvider;

import java.util.List;

/**
 * 文章详情页面的Adapter
 */
public class KnowDetailAdapter extends BaseProviderMultiAdapter<KnowDetailItemBean> {

    public KnowDetailAdapter(List<KnowDetailItemBean> data, BaseFragmentation baseFragmentation) {
        super(data);
        addItemProvider(new KnowDetailCommentsProvider(baseFragmentation));
    }

    @Override
    protected int getItemType(List<? extends KnowDetailItemBean> data, int position) {
        return 1;
    }
}
