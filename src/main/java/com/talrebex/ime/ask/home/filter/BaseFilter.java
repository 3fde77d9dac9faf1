package com.talrebex.ime.ask.home.filter;

/**
 * 过滤器
 * @param <P> 原对象
 * @param <R> 结果
 */
public interface BaseFilter <P,R> {
    /**
     * 判断内容是否通过
     * @param content 内容
     * @return 是否通过
     */
    public boolean isValid(P content);

    /**
     * 对内容进行过滤
     * @param content 内容
     * @return 过滤结果
     */
    public R filter(P content);
}
