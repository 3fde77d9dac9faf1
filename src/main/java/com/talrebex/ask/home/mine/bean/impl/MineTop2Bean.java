/*
 * Immutable holder for four menu items and the single click operation shared by them.
 * Top2Selection fills it with four entries and a handler that opens one fragment per clicked id.
 * getType returns 1, the counterpart of MineTop1Bean's 0.
 */
package com.talrebex.ask.home.mine.bean.impl;

import com.talrebex.ask.home.bean.MenuItem;
import com.talrebex.ask.home.mine.bean.base.MineBean;
import com.talrebex.ask.home.operation.BaseOperation;

public class MineTop2Bean implements MineBean {
    private final MenuItem item1;
    private final MenuItem item2;
    private final MenuItem item3;
    private final MenuItem item4;

    public MenuItem getItem1() {
        return item1;
    }

    public MenuItem getItem2() {
        return item2;
    }

    public MenuItem getItem3() {
        return item3;
    }

    public MenuItem getItem4() {
        return item4;
    }

    /**
     * Shared by all four items; the handler tells them apart by the clicked view's id, not by
     * which MenuItem was used.
     */
    private final BaseOperation operation;

    public MineTop2Bean(MenuItem item1, MenuItem item2, MenuItem item3, MenuItem item4, BaseOperation operation) {
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.operation = operation;
    }

    @Override
    public BaseOperation getOperation() {
        return operation;
    }

    @Override
    public int getType() {
        return 1;
    }
}
