/*
 * A menu entry with an image resource, a label and an operation, plus a selection flag that
 * MyOperationListAdapter uses to style its row.
 */
package com.talrebex.ime.ask.home.bean;

import com.talrebex.ime.ask.home.operation.BaseOperation;

public class MenuItem {
    /**
     * Starts unselected; this flag is the only mutable field.
     */
    private boolean isSelected = false;
    private final BaseOperation operation;
    private final int imageRes;
    private final String text;
    
    public MenuItem(int imageRes, String text, BaseOperation operation) {
        this.imageRes = imageRes;
        this.text = text;
        this.operation = operation;
    }
    
    public int getImageRes() {
        return imageRes;
    }
    
    public BaseOperation getOperation() {
        return operation;
    }
    
    public String getText() {
        return text;
    }
    
    public boolean isSelected() {
        return isSelected;
    }
    
    /**
     * Returns this so a selection change can be chained, e.g. new MenuItem(...).setSelected(true).
     */
    public MenuItem setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }
}
