package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * This is the around closure for exitDatastore. state[0] is the controller and state[1] is the
 * join point.
 */
public class DatastoreDialectController$ExitDatastoreClosure extends AroundClosure {
    public DatastoreDialectController$ExitDatastoreClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreDialectController.exitDatastoreBody((DatastoreDialectController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
