/*
 * AspectJ around closure for adding a UI list listener. When run, it casts captured slot 0 to the
 * controller, slot 1 to the IDatastoreUIListListener and slot 2 to the join point, then calls
 * addDatastoreUIListChangeListener_aroundBody26 and returns null.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.datastore2.IDatastoreUIListListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DatastoreController2$AjcClosure27 extends AroundClosure {
    public DatastoreController2$AjcClosure27(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] state) {
        Object[] thisState = this.state;
        DatastoreController2.addDatastoreUIListChangeListener_aroundBody26((DatastoreController2) thisState[0], (IDatastoreUIListListener) thisState[1], (JoinPoint) thisState[2]);
        return null;
    }
}
