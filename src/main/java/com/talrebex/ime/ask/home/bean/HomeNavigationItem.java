/*
 * Immutable home navigation entry that pairs a label and an icon, given as a string, with the
 * operation it triggers.
 */
package com.talrebex.ime.ask.home.bean;

import com.talrebex.ime.ask.home.operation.BaseOperation;

public class HomeNavigationItem {
    private final BaseOperation operation;
    private final String icon;
    private final String text;
    
    /**
     * Argument order is text, icon, operation.
     */
    public HomeNavigationItem(String text, String icon, BaseOperation operation) {
        this.text = text;
        this.icon = icon;
        this.operation = operation;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public BaseOperation getOperation() {
        return operation;
    }
    
    public String getText() {
        return text;
    }
}
