/*
 * Passes a string through unchanged and accepts it only when it is non-empty; a null string throws
 * on the check.
 */
package com.talrebex.ime.ask.home.mine.filter;

import com.talrebex.ime.ask.home.filter.BaseFilter;

public class LoginFilter implements BaseFilter<String, String> {
    @Override
    public String filter(String data) {
        return data;
    }

    @Override
    public boolean isValid(String data) {
        return !data.isEmpty();
    }
}
