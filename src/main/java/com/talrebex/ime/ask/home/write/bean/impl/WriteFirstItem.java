/*
 * Data-free item whose only role is to report VIEW_TYPE_FIRSTITEM (0) to WriteAdapter.
 */
package com.talrebex.ime.ask.home.write.bean.impl;

import com.talrebex.ime.ask.home.write.adapter.WriteAdapter;
import com.talrebex.ime.ask.home.write.bean.base.BaseItem;

public class WriteFirstItem implements BaseItem{
    @Override
    public int getType() {
        return WriteAdapter.VIEW_TYPE_FIRSTITEM;
    }
}
