package com.ellaza.android.controller;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocationController$AjcClosure5 extends AroundClosure {
    public LocationController$AjcClosure5(Object[] state) {
        super(state);
    }
    
    /**
     * Runs init's body. It unpacks controller, context and join point in the wrapper's packing
     * order and ignores args.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        LocationController.runInit((LocationController) state[0], (Context) state[1], (JoinPoint) state[2]);
        return null;
    }
}
