/*
 * Holds app-wide constants; the login lifetime is 7×24×60×60×1000 = 604,800,000 ms.
 */
package com.talrebex.ask.ask_config;

public class Config {
    public static final Long LOGIN_EXIST_TIME = 7 * 24 * 60 * 60 * 1000L;//登录默认有效时间7天
    public static final int LOADING_EXIT_TIME = 2000;
    public static final int FIRST_SHOW_PAGE = 0;
}
