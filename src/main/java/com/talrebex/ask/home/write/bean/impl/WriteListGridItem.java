/*
 * List entry holding four MenuItem cells for one grid row of the write page. getType returns
 * WriteAdapter.VIEW_TYPE_LISTITEMGRID, so the adapter can pick the grid layout for this entry.
 */
package com.talrebex.ask.home.write.bean.impl;

import com.talrebex.ask.home.bean.MenuItem;
import com.talrebex.ask.home.write.adapter.WriteAdapter;
import com.talrebex.ask.home.write.bean.base.BaseItem;

/**
 * One grid row of four menu items.
 */
public class WriteListGridItem implements BaseItem {

    /**
     * The constructor does not check these values, so any of the four may be null.
     */
    private final MenuItem item1, item2, item3, item4;

    public WriteListGridItem(MenuItem item1, MenuItem item2, MenuItem item3, MenuItem item4) {
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
    }

    public MenuItem getItem1() {
        return item1;
    }

    public MenuItem getItem2() {
        return item2;
    }

    public MenuItem getItem3() {
        return item3;
    }

    public MenuItem getItem4() {
        return item4;
    }

    @Override
    public int getType() {
        return WriteAdapter.VIEW_TYPE_LISTITEMGRID;
    }
}
