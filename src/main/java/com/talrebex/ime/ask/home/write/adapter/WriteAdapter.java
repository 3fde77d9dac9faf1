/*
 * Multi-type list adapter for the write screen. Each BaseItem reports its own view type through
 * getType, and the adapter hands it to the matching one of four registered item providers.
 */
package com.talrebex.ime.ask.home.write.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.home.write.bean.base.BaseItem;
import com.talrebex.ime.ask.home.write.provider.WriteFirstProvider;
import com.talrebex.ime.ask.home.write.provider.WriteListGridProvider;
import com.talrebex.ime.ask.home.write.provider.WriteListProvider;
import com.talrebex.ime.ask.home.write.provider.WriteListTitleProvider;

import java.util.List;

public class WriteAdapter extends BaseProviderMultiAdapter<BaseItem> {
    /**
     * View type ids that items return from getType; for example, WriteFirstItem returns
     * VIEW_TYPE_FIRSTITEM and WriteListTitleItem returns VIEW_TYPE_LISTITEMTITLE.
     */
    public static final int VIEW_TYPE_FIRSTITEM = 0;
    public static final int VIEW_TYPE_LISTITEM = -1;
    public static final int VIEW_TYPE_LISTITEMTITLE = -2;
    public static final int VIEW_TYPE_LISTITEMGRID = -3;


    public WriteAdapter(List<BaseItem> data, BaseFragmentation fragment) {
        super(data);
        //把不同子项的类型填充到BaseItemProvide当中
        addItemProvider(new WriteFirstProvider(fragment));
        addItemProvider(new WriteListProvider());
        addItemProvider(new WriteListTitleProvider());
        addItemProvider(new WriteListGridProvider());
    }

    @Override
    public int getItemType(List<? extends BaseItem> data, int position) {
        // The type comes straight from the item, with no lookup table in the adapter.
        return data.get(position).getType();
    }
}
