/*
 * AspectJ around closure that, when run, takes the controller from slot 0 and the join point from
 * slot 1 of its captured state. It calls refreshDatastore_aroundBody12 with them and always
 * returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DatastoreController2$AjcClosure13 extends AroundClosure {
    public DatastoreController2$AjcClosure13(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] state) {
        Object[] thisState = this.state;
        DatastoreController2.refreshDatastore_aroundBody12((DatastoreController2) thisState[0], (JoinPoint) thisState[1]);
        return null;
    }
}
