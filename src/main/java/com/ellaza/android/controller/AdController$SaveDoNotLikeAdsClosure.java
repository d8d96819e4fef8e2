package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for saveDoNotLikeAds. state holds only the controller and the JoinPoint, in that
 * order.
 */
public class AdController$SaveDoNotLikeAdsClosure extends AroundClosure {
    public AdController$SaveDoNotLikeAdsClosure(Object[] state) {
        super(state);
    }
    
    public Object run(Object[] parmActions) {
        AdController.doSaveDoNotLikeAds((AdController) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
