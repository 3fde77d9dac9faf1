/*
 * List entry for one tip row, holding a title and its content. getType returns
 * WriteAdapter.VIEW_TYPE_LISTITEM, so the adapter uses the single-tip layout for it rather than
 * the four-cell grid.
 */
package com.talrebex.ask.home.write.bean.impl;

import com.talrebex.ask.home.write.adapter.WriteAdapter;
import com.talrebex.ask.home.write.bean.base.BaseItem;

/**
 * One tip row: a title and its content.
 */
public class WriteListItem implements BaseItem {

    private final String title;
    private final String content;

    public WriteListItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getType() {
        return WriteAdapter.VIEW_TYPE_LISTITEM;
    }
}
