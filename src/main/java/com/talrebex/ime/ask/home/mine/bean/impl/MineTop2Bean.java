/*
 * Bundles the second block of the mine section: four menu items and one BaseOperation that handles
 * clicks for all of them. Top2Selection builds it, and getType returns 1 to set it apart from
 * MineTop1Bean, which returns 0. All fields are final, so different items need a new instance.
 */
package com.talrebex.ime.ask.home.mine.bean.impl;

import com.talrebex.ime.ask.home.bean.MenuItem;
import com.talrebex.ime.ask.home.mine.bean.base.MineBean;
import com.talrebex.ime.ask.home.operation.BaseOperation;

public class MineTop2Bean implements MineBean {
    private final MenuItem item1;
    private final MenuItem item2;
    private final MenuItem item3;
    private final MenuItem item4;
    private final BaseOperation operation;

    public MineTop2Bean(MenuItem item1, MenuItem item2, MenuItem item3, MenuItem item4, BaseOperation operation) {
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.operation = operation;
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

    public MenuItem getItem4() {
        return item4;
    }

    @Override
    public BaseOperation getOperation() {
        return operation;
    }

    @Override
    public int getType() {
        // Type code 1 marks this second block; 0 belongs to MineTop1Bean.
        return 1;
    }
}
