/*
 * Data-free item that reports VIEW_TYPE_LISTITEMTITLE (-2), so WriteAdapter lays it out as the
 * title row type.
 */
package com.talrebex.ime.ask.home.write.bean.impl;

import com.talrebex.ime.ask.home.write.adapter.WriteAdapter;
import com.talrebex.ime.ask.home.write.bean.base.BaseItem;

/**
 * 写作【列表项2】
 */
public class WriteListTitleItem implements BaseItem{
    @Override
    public int getType() {
        return WriteAdapter.VIEW_TYPE_LISTITEMTITLE;
    }
}
