package com.talrebex.ime.ask.home.index.event;

/***
 * KnowDetail 页面更新的事件
 */
public class KnowDetailRefreshEvent {
}
