/*
 * Holds no data; the event's type alone is the refresh signal.
 */
package com.talrebex.ask.home.index.event;

/**
 * 刷新KnowDetail相关界面
 **/
public class KnowDetailRefreshEvent {

    public KnowDetailRefreshEvent() {
    }
}
