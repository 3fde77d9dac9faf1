package com.talrebex.ask.home.write.bean.base;

/**
 * 最基础的item基类
 */
public interface BaseItem {

    //获取页面元素类型
    int getType();
}
