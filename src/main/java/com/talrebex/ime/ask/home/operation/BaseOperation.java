/*
 * Generic contract: operate turns one input of type P into a result of type R.
 */
package com.talrebex.ime.ask.home.operation;

public interface BaseOperation<P,R> {
    R operate(P p);
}
