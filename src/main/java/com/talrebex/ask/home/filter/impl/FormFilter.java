package com.talrebex.ask.home.filter.impl;

import com.talrebex.ask.home.filter.BaseFilter;

/**
 * Word filter for form text. It matches plain, case-sensitive substrings, so "SELECT" passes while
 * any word containing "from" is rejected.
 */
public class FormFilter implements BaseFilter<String, String> {
    @Override
    public boolean isValid(String param) {
        // A null param throws NullPointerException here.
        if (param.contains("select") //select
                || param.contains("from") //from
                || param.contains("union") //union
                || param.contains("where") //where
                || param.contains("#") || param.contains("*")) //注释
        {
            return false;
        }else {
            return true;
        }
    }

    @Override
    public String filter(String param) {
        // Removes each token in this order, repeating until none remains. For example, "a*b" becomes "ab".
        String previous;
        do {
            previous = param;
            param = param.replace("select", "") //select
                    .replace("from", "") //from
                    .replace("union", "") //union
                    .replace("where", "") //where
                    .replace("#", "").replace("*", ""); //注释
        } while (!param.equals(previous));
        return param;
    }
}
