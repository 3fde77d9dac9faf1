/*
 * Accepts an array of at least three strings when all three are non-empty and the second equals
 * the third. For example, {"a","pw","pw"} passes and {"a","pw","pW"} fails; filter returns the
 * array unchanged.
 */
package com.talrebex.ask.home.mine.filter;

import com.talrebex.ask.home.filter.BaseFilter;

public class RegisterFilter implements BaseFilter<String[], String[] > {
    @Override
    public boolean isValid(String[] passwords) {
        return !passwords[0].isEmpty() && !passwords[1].isEmpty() && !passwords[2].isEmpty() && passwords[1].equals(passwords[2]);
    }

    @Override
    public String[] filter(String[] passwords) {
        return passwords;
    }
}
