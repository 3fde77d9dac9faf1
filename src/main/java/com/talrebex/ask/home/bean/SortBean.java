/*
 * Bmob object carrying only a name, set once in the constructor; KnowBean keeps one as its sort.
 */
package com.talrebex.ask.home.bean;

import cn.bmob.v3.BmobObject;

public class SortBean extends BmobObject {

    private final String name;

    public SortBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
