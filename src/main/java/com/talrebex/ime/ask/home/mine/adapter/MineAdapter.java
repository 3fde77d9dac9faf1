/*
 * Multi-type adapter in which each MineBean's getType value chooses which of the two registered
 * providers renders its row.
 */
package com.talrebex.ime.ask.home.mine.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.talrebex.ime.ask.home.mine.bean.base.MineBean;
import com.talrebex.ime.ask.home.mine.provider.MineTop1Provider;
import com.talrebex.ime.ask.home.mine.provider.MineTop2Provider;

import java.util.List;

public class MineAdapter extends BaseProviderMultiAdapter<MineBean> {
    /**
     * Type values beans may return; each must equal the item type reported by one registered
     * provider.
     */
    public static final int TOP1 = 0;
    public static final int TOP2 = 1;

    public MineAdapter(List<MineBean> data) {
        super(data);
        addItemProvider(new MineTop1Provider());
        addItemProvider(new MineTop2Provider());
    }

    @Override
    public int getItemType(List<? extends MineBean> list, int position) {
        return list.get(position).getType();
    }
}
