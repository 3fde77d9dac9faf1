/*
 * Defines a single-method contract that turns an input of type P into a result of type R.
 */
package com.talrebex.ask.home.operation;

/** 通用泛型对象操作基类 **/
public interface BaseOperation<P, R> {
    R operate(P p);
}
