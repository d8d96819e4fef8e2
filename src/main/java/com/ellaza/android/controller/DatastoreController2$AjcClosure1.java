/*
 * AspectJ around closure for setting the status listener. When run, it reads its own captured
 * state array, casts slot 0 to the controller, slot 1 to the status change listener and slot 2 to
 * the join point, calls setOnStatusChangeListener_aroundBody0 and returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DatastoreController2$AjcClosure1 extends AroundClosure {
    public DatastoreController2$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] state) {
        // The captured this.state is read here, and the state argument passed to run is ignored.
        Object[] thisState = this.state;
        DatastoreController2.setOnStatusChangeListener_aroundBody0((DatastoreController2) thisState[0], (DatastoreController2.OnDatastoreItemStatusChangeListener) thisState[1], (JoinPoint) thisState[2]);
        return null;
    }
}
