package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocationController$AjcClosure15 extends AroundClosure {
    public LocationController$AjcClosure15(Object[] state) {
        super(state);
    }
    
    /**
     * Runs setTag's body. It unpacks controller, tag and join point in the wrapper's packing order
     * and ignores args.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        LocationController.runSetTag((LocationController) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
