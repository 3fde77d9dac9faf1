/*
 * A knowledge entry stored as a Bmob object, holding a title, content, author, category, a
 * collector relation and a hot count. It reports BeanType.Know, which MyOperationsAdapter relies
 * on before casting. Title, content, author and sort can be set only through Builder, while
 * collector and hot also have setters for later updates.
 */
package com.talrebex.ime.ask.home.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

import com.talrebex.ime.ask.home.bean.type.BeanType;

/**
 * 知识
 */
public class KnowBean extends BmobObject implements MyOperationsBean {
    private String title;
    private String content;
    private BmobRelation collector;
    private UserBean author;
    private SortBean sort;
    /**
     * Boxed Long, so an entry built without setHot holds null rather than 0.
     */
    private Long hot;
    
    public UserBean getAuthor() {
        return author;
    }
    
    public BmobRelation getCollector() {
        return collector;
    }
    
    public String getContent() {
        return content;
    }
    
    public Long getHot() {
        return hot;
    }
    
    public SortBean getSort() {
        return sort;
    }
    
    public String getTitle() {
        return title;
    }
    
    @Override
    public BeanType getType() {
        return BeanType.Know;
    }
    
    public void setCollector(BmobRelation collector) {
        this.collector = collector;
    }
    
    public void setHot(Long hot) {
        this.hot = hot;
    }
    
    /**
     * Leaves every field null; only collector and hot can be set on it afterwards.
     */
    public KnowBean() {
    
    }
    
    /**
     * Private and reached only through Builder.build, which passes each builder field through
     * unchanged.
     */
    private KnowBean(String title, String content, UserBean author, SortBean sort, BmobRelation collector, Long hot) {
        this.title = title;
        this.content = content;
        this.author = author;
        this.sort = sort;
        this.collector = collector;
        this.hot = hot;
    
    }
    
    /**
     * Each setter returns the builder for chaining. Fields that are not set stay null, and build
     * may be called repeatedly to make separate instances.
     */
    public static class Builder {
        private String title;
        private String content;
        private UserBean author;
        private SortBean sort;
        private BmobRelation collector;
        private Long hot;
        
        public KnowBean build() {
            return new KnowBean(title, content, author, sort, collector, hot);
        }
    
        public Builder setAuthor(UserBean author) {
            this.author = author;
            return this;
        }
        
        public Builder setCollector(BmobRelation collector) {
            this.collector = collector;
            return this;
        }
        
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }
        
        public Builder setHot(Long hot) {
            this.hot = hot;
            return this;
        }
        
        public Builder setSort(SortBean sort) {
            this.sort = sort;
            return this;
        }
        
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
