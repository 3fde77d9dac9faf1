/*
 * Passes a string array through unchanged and accepts it only when elements 0, 1 and 2 are all
 * non-empty and elements 1 and 2 are equal; the array needs at least three elements.
 */
package com.talrebex.ime.ask.home.mine.filter;

import com.talrebex.ime.ask.home.filter.BaseFilter;

public class RegisterFilter implements BaseFilter<String[], String[]> {

    @Override
    public String[] filter(String[] data) {
        return data;
    }

    @Override
    public boolean isValid(String[] data) {
        return !data[0].isEmpty() && !data[1].isEmpty() && !data[2].isEmpty() && data[1].equals(data[2]);
    }
}
