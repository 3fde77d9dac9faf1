/*
 * Bundles the first block of the mine section: a head menu item, three more menu items, and one
 * BaseOperation that handles clicks for all of them. Top1Selection builds it, and getType returns
 * 0 to set it apart from MineTop2Bean, which returns 1. All fields are final, so any changed
 * content needs a new instance.
 */
package com.talrebex.ime.ask.home.mine.bean.impl;

import com.talrebex.ime.ask.home.bean.MenuItem;
import com.talrebex.ime.ask.home.mine.bean.base.MineBean;
import com.talrebex.ime.ask.home.operation.BaseOperation;

public class MineTop1Bean implements MineBean {
    private final MenuItem head;
    private final MenuItem item1;
    private final MenuItem item2;
    private final MenuItem item3;
    /**
     * A single handler serves all four items; it tells them apart by the clicked view's id.
     */
    private final BaseOperation operation;

    public MineTop1Bean(MenuItem head, MenuItem item1, MenuItem item2, MenuItem item3, BaseOperation operation) {
        this.head = head;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.operation = operation;
    }

    public MenuItem getHead() {
        return head;
    }

    public MenuItem getItem1() {
        return item1;
    }

    public MenuItem getItem2() {
        return item2;
    }

    public MenuItem getItem3() {
        return item3;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public BaseOperation getOperation() {
        return operation;
    }
}
