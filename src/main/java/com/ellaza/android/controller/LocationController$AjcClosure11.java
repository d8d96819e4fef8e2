package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocationController$AjcClosure11 extends AroundClosure {
    public LocationController$AjcClosure11(Object[] state) {
        super(state);
    }
    
    /**
     * Runs setCityTag(cityName)'s body. The index order of state must match the wrapper's packing,
     * and args is ignored.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        LocationController.runSetCityTagCity((LocationController) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
