/*
 * Marker row that the write list draws with the VIEW_TYPE_LISTITEMTITLE provider.
 */
package com.talrebex.ask.home.write.bean.impl;

import com.talrebex.ask.home.write.adapter.WriteAdapter;
import com.talrebex.ask.home.write.bean.base.BaseItem;

public class WriteListTitleItem implements BaseItem {
    @Override
    public int getType() {
        return WriteAdapter.VIEW_TYPE_LISTITEMTITLE;
    }
}
