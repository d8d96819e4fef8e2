package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * This is the around closure for resumeAllDownloads. Its state holds the controller, the boxed
 * withNotice flag and the join point.
 */
public class DatastoreDialectController$ResumeAllDownloadsClosure extends AroundClosure {
    public DatastoreDialectController$ResumeAllDownloadsClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreDialectController.resumeAllDownloadsBody((DatastoreDialectController) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
