/*
 * Feeds a multi-type list with BaseItem objects. Each item reports its own view type, and the
 * library uses that type to pick the matching one of the four providers added in the constructor.
 */
package com.talrebex.ask.home.write.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.home.write.bean.base.BaseItem;
import com.talrebex.ask.home.write.provider.WriteFirstProvider;
import com.talrebex.ask.home.write.provider.WriteListGridProvider;
import com.talrebex.ask.home.write.provider.WriteListProvider;
import com.talrebex.ask.home.write.provider.WriteListTitleProvider;

import java.util.List;

public class WriteAdapter extends BaseProviderMultiAdapter<BaseItem> {

    /**
     * Every BaseItem.getType must return one of these values so that a registered provider handles
     * the row.
     */
    public static final int VIEW_TYPE_FIRSTITEM = 0;
    public static final int VIEW_TYPE_LISTITEM = -1;
    public static final int VIEW_TYPE_LISTITEMTITLE = -2;
    public static final int VIEW_TYPE_LISTITEMGRID = -3;

    public WriteAdapter(List<BaseItem> list, BaseFragmentation fragmentation) {
        super(list);
        // Only the first-item provider gets the fragment.
        addItemProvider(new WriteFirstProvider(fragmentation));
        addItemProvider(new WriteListProvider());
        addItemProvider(new WriteListTitleProvider());
        addItemProvider(new WriteListGridProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseItem> list, int position) {
        // The type comes from the item itself, so adding a kind of row needs both an item class
        // and a provider for its value.
        return list.get(position).getType();
    }
}
