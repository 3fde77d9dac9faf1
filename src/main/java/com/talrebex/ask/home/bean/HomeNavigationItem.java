/*
 * Immutable navigation entry that pairs a label and an icon string with the BaseOperation tied to
 * it. All three are set in the constructor and only read afterwards.
 */
package com.talrebex.ask.home.bean;

import com.talrebex.ask.home.operation.BaseOperation;

public class HomeNavigationItem {

    private final String text, icon;
    private final BaseOperation operation;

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
