package com.talrebex.ime.ask.home.mine.event;

/**
 * 修改用户信息
 */
public class MineFillInfoEvent {
}
