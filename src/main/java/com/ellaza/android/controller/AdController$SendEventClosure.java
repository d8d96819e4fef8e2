package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for sendEvent. state holds the controller, the boxed event id and the JoinPoint,
 * in that order.
 */
public class AdController$SendEventClosure extends AroundClosure {
    public AdController$SendEventClosure(Object[] state) {
        super(state);
    }
    
    public Object run(Object[] parmActions) {
        AdController.doSendEvent((AdController) this.state[0], org.aspectj.runtime.internal.Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
