/*
 * Multi-type list adapter for the detail page. It registers a single comments provider, given the
 * fragmentation, and reports item type 1 for every position, so each row is routed to that one
 * provider.
 */
package com.talrebex.ime.ask.home.index.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.home.bean.KnowDetailItemBean;
import com.talrebex.ime.ask.home.index.provider.KnowDetailCommentsProvider;

import java.util.List;

public class KnowDetailAdapter extends BaseProviderMultiAdapter<KnowDetailItemBean> {
    public KnowDetailAdapter(List<KnowDetailItemBean> data, BaseFragmentation fragmentation) {
        super(data);
        addItemProvider(new KnowDetailCommentsProvider(fragmentation));
    }

    @Override
    public int getItemType(List<? extends KnowDetailItemBean> data, int position) {
        return 1;
    }
}
