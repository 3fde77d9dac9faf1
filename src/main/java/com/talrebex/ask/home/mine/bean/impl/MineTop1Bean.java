/*
 * Immutable holder for a header item, three menu items and the one operation that handles clicks
 * on all of them. Top1Selection fills it with the login header and three listing entries. getType
 * returns 0, which sets it apart from MineTop2Bean, whose getType returns 1.
 */
package com.talrebex.ask.home.mine.bean.impl;

import com.talrebex.ask.home.bean.MenuItem;
import com.talrebex.ask.home.mine.bean.base.MineBean;
import com.talrebex.ask.home.operation.BaseOperation;

public class MineTop1Bean implements MineBean {
    private final MenuItem head;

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

    private final MenuItem item1;
    private final MenuItem item2;
    private final MenuItem item3;
    /**
     * Receives the clicked View and dispatches on its id, so one instance serves the header and
     * all three items.
     */
    private final BaseOperation operation;

    public MineTop1Bean(MenuItem head, MenuItem item1, MenuItem item2, MenuItem item3, BaseOperation operation) {
        this.head = head;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.operation = operation;
    }

    @Override
    public BaseOperation getOperation() {
        return operation;
    }

    @Override
    public int getType() {
        return 0;
    }
}
