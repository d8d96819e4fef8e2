package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * This is the around closure for setTTSRole. Its state holds the controller, the role name
 * (possibly null) and the join point.
 */
public class DatastoreDialectController$SetTTSRoleClosure extends AroundClosure {
    public DatastoreDialectController$SetTTSRoleClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreDialectController.setTTSRoleBody((DatastoreDialectController) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
