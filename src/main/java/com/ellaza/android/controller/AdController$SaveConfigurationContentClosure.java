package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for saveConfigurationContent. state holds the controller, the json string and the
 * JoinPoint, in that order.
 */
public class AdController$SaveConfigurationContentClosure extends AroundClosure {
    public AdController$SaveConfigurationContentClosure(Object[] state) {
        super(state);
    }
    
    public Object run(Object[] parmActions) {
        AdController.doSaveConfigurationContent((AdController) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
