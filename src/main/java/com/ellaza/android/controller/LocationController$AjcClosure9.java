package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LocationController$AjcClosure9 extends AroundClosure {
    public LocationController$AjcClosure9(Object[] state) {
        super(state);
    }
    
    /**
     * Runs forceUpdateMode's body. The flag was boxed by the wrapper and is unboxed here before
     * the call, and args is ignored.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        LocationController.runForceUpdateMode((LocationController) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
