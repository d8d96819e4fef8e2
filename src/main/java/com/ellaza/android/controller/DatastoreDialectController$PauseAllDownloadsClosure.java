package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * This is the around closure for pauseAllDownloads. state[0] is the controller and state[1] is the
 * join point.
 */
public class DatastoreDialectController$PauseAllDownloadsClosure extends AroundClosure {
    public DatastoreDialectController$PauseAllDownloadsClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreDialectController.pauseAllDownloadsBody((DatastoreDialectController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
