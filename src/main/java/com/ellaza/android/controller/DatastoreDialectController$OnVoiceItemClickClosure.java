package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * This is the around closure for onVoiceItemClick. Its state holds the controller, the item key
 * and the join point.
 */
public class DatastoreDialectController$OnVoiceItemClickClosure extends AroundClosure {
    public DatastoreDialectController$OnVoiceItemClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreDialectController.onVoiceItemClickBody((DatastoreDialectController) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
