package com.ellaza.android.controller;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * This is the around closure for the list form of resumeAllDownloadsInner. Its state holds the
 * controller, the key list and the join point.
 */
public class DatastoreDialectController$ResumeAllDownloadsInnerListClosure extends AroundClosure {
    public DatastoreDialectController$ResumeAllDownloadsInnerListClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DatastoreDialectController.resumeAllDownloadsInnerListBody((DatastoreDialectController) state[0], (List) state[1], (JoinPoint) state[2]);
        return null;
    }
}
