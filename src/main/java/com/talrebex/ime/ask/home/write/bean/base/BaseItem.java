/*
 * Common item contract: getType returns the view type WriteAdapter uses to choose a provider.
 */
package com.talrebex.ime.ask.home.write.bean.base;

/**
 * 写作Item基本接口
 */
public interface BaseItem {
   int getType();
}
