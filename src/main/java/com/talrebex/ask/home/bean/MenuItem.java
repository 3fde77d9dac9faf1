/*
 * Menu entry holding an image resource id, label text and a BaseOperation, plus a mutable selected
 * flag that starts false. MyOperationListAdapter reads that flag to show the icon and pick white
 * or black text.
 */
package com.talrebex.ask.home.bean;

import com.talrebex.ask.home.operation.BaseOperation;

public class MenuItem {

    private boolean isSelected = false;
    private final int imageRes;
    private final String text;
    private final BaseOperation operation;

    public MenuItem(int imageRes, String text, BaseOperation operation) {
        this.imageRes = imageRes;
        this.text = text;
        this.operation = operation;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns this so calls can chain. Changing the flag alone does not redraw a row; the adapter
     * reads it only when it binds the row again.
     */
    public MenuItem setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getText() {
        return text;
    }

    public BaseOperation getOperation() {
        return operation;
    }
}
