/*
 * Post record stored as a Bmob object holding title, content, an author UserBean, a SortBean and a
 * Long named hot, plus a BmobRelation named collector. It reports BeanType.Know, which
 * MyOperationsAdapter uses to cast and bind it. Instances come either from the Builder or empty
 * from the no-arg constructor. After creation, only collector and hot can be changed.
 */
package com.talrebex.ask.home.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

import com.talrebex.ask.home.bean.type.BeanType;

public class KnowBean extends BmobObject implements MyOperationsBean {

    private String title, content;
    private UserBean author;
    private SortBean sort;
    /**
     * Holds a BmobRelation; it stays null unless given through the Builder or setCollector.
     */
    private BmobRelation collector;
    /**
     * A boxed Long, so it can be null when never set; callers unboxing it must allow for that.
     */
    private Long hot;

    /**
     * Leaves every field null; it is the only public way to get an instance without the Builder.
     */
    public KnowBean() {
    }

    /**
     * Reached only from Builder.build, which passes each builder field through unchanged.
     */
    private KnowBean(String title, String content, UserBean author, SortBean sort, BmobRelation collector, Long hot) {
        this.title = title;
        this.content = content;
        this.author = author;
        this.sort = sort;
        this.collector = collector;
        this.hot = hot;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public UserBean getAuthor() {
        return author;
    }

    public SortBean getSort() {
        return sort;
    }

    @Override
    public BeanType getType() {
        return BeanType.Know;
    }

    public BmobRelation getCollector() {
        return collector;
    }

    /**
     * Together with setHot, one of the only two setters, so collector and hot are the only fields
     * that can change after construction.
     */
    public void setCollector(BmobRelation collector) {
        this.collector = collector;
    }

    public Long getHot() {
        return hot;
    }

    public void setHot(Long hot) {
        this.hot = hot;
    }

    /**
     * Collects the six fields with chained setters. build copies them into a new KnowBean without
     * validation, so unset fields stay null.
     */
    public static class Builder {

        private String title, content;
        private UserBean author;
        private SortBean sort;
        private BmobRelation collector;
        private Long hot;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setAuthor(UserBean author) {
            this.author = author;
            return this;
        }

        public Builder setSort(SortBean sort) {
            this.sort = sort;
            return this;
        }

        public Builder setCollector(BmobRelation collector) {
            this.collector = collector;
            return this;
        }

        public Builder setHot(Long hot) {
            this.hot = hot;
            return this;
        }

        public KnowBean build() {
            return new KnowBean(title, content, author, sort, collector, hot);
        }

    }

}
