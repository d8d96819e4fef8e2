package com.ellaza.android.controller;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * This is the around closure for achieveUndoneItem. Its state holds the controller, the
 * LogicDatastoreItem and the join point.
 */
public class DatastoreDialectController$AchieveUndoneItemClosure extends AroundClosure {
    public DatastoreDialectController$AchieveUndoneItemClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args given to run are ignored, and the state captured at call time is used instead.
        DatastoreDialectController.achieveUndoneItemBody((DatastoreDialectController) state[0], (LogicDatastoreItem) state[1], (JoinPoint) state[2]);
        return null;
    }
}
