/*
 * AspectJ around closure for a downloading item click. It casts captured slot 0 to the controller,
 * slot 1 to the String key and slot 2 to the join point, passes them to
 * onDownloadingItemClick_aroundBody40 and returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DatastoreController2$AjcClosure41 extends AroundClosure {
    public DatastoreController2$AjcClosure41(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] state) {
        Object[] thisState = this.state;
        DatastoreController2.onDownloadingItemClick_aroundBody40((DatastoreController2) thisState[0], (String) thisState[1], (JoinPoint) thisState[2]);
        return null;
    }
}
