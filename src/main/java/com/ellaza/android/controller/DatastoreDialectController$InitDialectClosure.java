package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * This is the around closure for initDialect. Its state holds the controller, then the join point.
 */
public class DatastoreDialectController$InitDialectClosure extends AroundClosure {
    public DatastoreDialectController$InitDialectClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreDialectController.initDialectBody((DatastoreDialectController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
