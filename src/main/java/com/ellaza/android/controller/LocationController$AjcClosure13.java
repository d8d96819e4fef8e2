package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LocationController$AjcClosure13 extends AroundClosure {
    public LocationController$AjcClosure13(Object[] state) {
        super(state);
    }
    
    /**
     * Runs setCityTag(cityName, cities). The four state entries must keep the wrapper's order, and
     * args is ignored.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        LocationController.runSetCityTagCities((LocationController) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
