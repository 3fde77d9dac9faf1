/*
 * Contract for a filter that checks a value and transforms it.
 */
package com.talrebex.ask.home.filter;

public interface BaseFilter<P,R>{
    boolean isValid(P param);
    R filter(P param);
}
