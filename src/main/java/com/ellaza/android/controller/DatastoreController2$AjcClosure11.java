/*
 * AspectJ around closure for init. It unpacks the captured state: slot 0 is the controller, slot 2
 * is the join point, and slot 1 holds the boxed flag. It then invokes init_aroundBody10 and
 * returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DatastoreController2$AjcClosure11 extends AroundClosure {
    public DatastoreController2$AjcClosure11(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] state) {
        Object[] thisState = this.state;
        // Conversions.booleanValue unboxes slot 1 to the primitive boolean that init_aroundBody10
        // expects.
        DatastoreController2.init_aroundBody10((DatastoreController2) thisState[0], Conversions.booleanValue(thisState[1]), (JoinPoint) thisState[2]);
        return null;
    }
}
