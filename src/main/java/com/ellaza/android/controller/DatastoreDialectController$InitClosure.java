package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * This is the around closure for init. Its state holds the controller, the boxed isBackgroud and
 * the join point, in that order.
 */
public class DatastoreDialectController$InitClosure extends AroundClosure {
    public DatastoreDialectController$InitClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreDialectController.initBody((DatastoreDialectController) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
