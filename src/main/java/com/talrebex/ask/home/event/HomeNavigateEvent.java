/*
 * Immutable event holding a bottom-tab index and a sub-page index within that tab, both fixed at
 * construction.
 */
package com.talrebex.ask.home.event;

/**
 * 首页导航事件（index：底部第几个页面，subIndex：该页面的第几个子页面）
 **/
public class HomeNavigateEvent {

    private final int index;
    private final int subIndex;

    public HomeNavigateEvent(int index, int subIndex) {
        this.index = index;
        this.subIndex = subIndex;
    }

    public int getIndex() {
        return index;
    }

    public int getSubIndex() {
        return subIndex;
    }
}
