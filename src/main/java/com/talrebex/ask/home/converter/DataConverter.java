/*
 * Generic one-way mapping from a value of type P to a result of type R, defined by subclasses in
 * convert.
 */
package com.talrebex.ask.home.converter;

public abstract class DataConverter<P, R> {
    public abstract R convert(P p);
}
