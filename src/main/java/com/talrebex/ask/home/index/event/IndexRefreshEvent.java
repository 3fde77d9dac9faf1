/*
 * Immutable message holding one SortBean, set once in the constructor and read back through its
 * getter.
 */
package com.talrebex.ask.home.index.event;

import com.talrebex.ask.home.bean.SortBean;

/**
 * 首页刷新事件（携带对应的SortBean）
 **/
public class IndexRefreshEvent {

    private final SortBean sortBean;

    public IndexRefreshEvent(SortBean sortBean) {
        this.sortBean = sortBean;
    }

    public SortBean getSortBean() {
        return sortBean;
    }
}
