/*
 * Immutable pair of a registered object and one of its @Network methods, so Networker can invoke
 * that method on that object.
 */
package com.talrebex.ask.ask_networker.bean;

import java.lang.reflect.Method;

public class ReceiverAnnotationInfo {
    private final Object receiver;
    private final Method method;

    public ReceiverAnnotationInfo(Object receiver, Method method) {
        this.receiver = receiver;
        this.method = method;
    }

    public Object getReceiver() {
        return receiver;
    }

    public Method getMethod() {
        return method;
    }
}
