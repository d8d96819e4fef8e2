package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for updateConfigurationContent. state holds the controller, the json string and
 * the JoinPoint, in that order.
 */
public class AdController$UpdateConfigurationContentClosure extends AroundClosure {
    public AdController$UpdateConfigurationContentClosure(Object[] state) {
        super(state);
    }
    
    public Object run(Object[] parmActions) {
        AdController.doUpdateConfigurationContent((AdController) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
