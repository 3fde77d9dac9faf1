package com.talrebex.ime.ask.home.converter;

/**
 * 转换器的基类
 * @param <P> 原对象
 * @param <R> 结果
 */
public abstract class DataConverter <P,R> {
    /**
     * 转换器转换的方法
     * @param data 原对象
     * @return 转换的结果
     */
    public abstract R convert(P data);
}
