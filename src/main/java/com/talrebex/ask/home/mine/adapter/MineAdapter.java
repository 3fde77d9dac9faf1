/*
 * Multi-type list for the profile page; the getType value of each item picks which of the two
 * registered providers binds it.
 */
package com.talrebex.ask.home.mine.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.talrebex.ask.home.mine.bean.base.MineBean;
import com.talrebex.ask.home.mine.provider.MineTop1Provider;
import com.talrebex.ask.home.mine.provider.MineTop2Provider;

import java.util.List;

public class MineAdapter extends BaseProviderMultiAdapter<MineBean> {
    /**
     * Values that items return from getType; each must match the item view type declared by one of
     * the registered providers.
     */
    public static final int TOP1 = 0;
    public static final int TOP2 = 1;

    public MineAdapter(List<MineBean> data) {
        super(data);
        addItemProvider(new MineTop1Provider());
        addItemProvider(new MineTop2Provider());
    }

    @Override
    protected int getItemType(List<? extends MineBean> data, int position) {
        return data.get(position).getType();
    }
}
