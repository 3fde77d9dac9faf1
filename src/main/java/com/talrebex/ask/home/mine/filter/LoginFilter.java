/*
 * Accepts any non-empty string and returns it unchanged; isValid calls isEmpty on its argument, so
 * the input must be non-null.
 */
package com.talrebex.ask.home.mine.filter;

import com.talrebex.ask.home.filter.BaseFilter;

public class LoginFilter implements BaseFilter<String, String> {
    @Override
    public boolean isValid(String s) {
        return !s.isEmpty();
    }

    @Override
    public String filter(String s) {
        return s;
    }
}
