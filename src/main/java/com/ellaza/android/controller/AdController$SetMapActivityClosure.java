package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for setMapActivity. state holds the controller, the Boolean and the JoinPoint, in
 * that order.
 */
public class AdController$SetMapActivityClosure extends AroundClosure {
    public AdController$SetMapActivityClosure(Object[] state) {
        super(state);
    }
    
    public Object run(Object[] parmActions) {
        AdController.doSetMapActivity((AdController) this.state[0], (Boolean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
