/*
 * Checks text for the fixed terms select, from, union, where, # and * and strips them out; isValid
 * only reports whether any term appears, while filter returns the text with all of them removed.
 * Matching is case-sensitive, and null input throws NullPointerException.
 */
package com.talrebex.ime.ask.home.filter.impl;

import com.talrebex.ime.ask.home.filter.BaseFilter;

/**
 * 过滤的实现 简单的过滤
 */
public class FormFilter implements BaseFilter<String,String> {
    @Override
    public boolean isValid(String content) {
        return !(content.contains("select") || content.contains("from")
                || content.contains("union") || content.contains("where")
                || content.contains("#") || content.contains("*"));
    }

    @Override
    public String filter(String content) {
        // Every occurrence of each term is removed, term by term in this order, until none remains.
        String previous;
        // Repeating the pass catches terms rebuilt by an earlier removal: "selselectect" becomes
        // "select", then "", and the next pass changes nothing, so the loop stops.
        do {
            previous = content;
            content = content.replace("select", "")
                    .replace("from", "")
                    .replace("union", "")
                    .replace("where", "")
                    .replace("#", "")
                    .replace("*", "");
        } while (!content.equals(previous));
        return content;
    }
}
