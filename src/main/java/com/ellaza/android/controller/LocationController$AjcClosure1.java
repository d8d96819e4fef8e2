package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocationController$AjcClosure1 extends AroundClosure {
    public LocationController$AjcClosure1(Object[] state) {
        super(state);
    }
    
    /**
     * Runs getLastLocation's body. It unpacks controller, callback and join point in the wrapper's
     * packing order and ignores args.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        LocationController.runGetLastLocation((LocationController) state[0], (LocationController.ReverseBack) state[1], (JoinPoint) state[2]);
        return null;
    }
}
