/*
 * Event carrying a SortBean that is set once in the constructor and only read afterwards through
 * its getter.
 */
package com.talrebex.ime.ask.home.index.event;

import com.talrebex.ime.ask.home.bean.SortBean;

/***
 * Index 页面更新的事件
 */
public class IndexRefreshEvent {

    private final SortBean sortBean;

    public IndexRefreshEvent(SortBean sortBean) {
        this.sortBean = sortBean;
    }

    public SortBean getSortBean() {
        return sortBean;
    }
}
