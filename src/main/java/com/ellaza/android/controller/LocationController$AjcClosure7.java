package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocationController$AjcClosure7 extends AroundClosure {
    public LocationController$AjcClosure7(Object[] state) {
        super(state);
    }
    
    /**
     * Runs update's body. state holds only controller and join point, and args is ignored.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        LocationController.runUpdate((LocationController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
