/*
 * Marker row that the write list draws with the VIEW_TYPE_FIRSTITEM provider.
 */
package com.talrebex.ask.home.write.bean.impl;

import com.talrebex.ask.home.write.adapter.WriteAdapter;
import com.talrebex.ask.home.write.bean.base.BaseItem;

public class WriteFirstItem implements BaseItem {

    @Override
    public int getType() {
        return WriteAdapter.VIEW_TYPE_FIRSTITEM;
    }
}
