package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for runDelayedRequest. state[0] is the controller and state[1] the join
 * point. It always returns null.
 */
public class IllegalInfoController$AjcClosure21 extends AroundClosure {
    public IllegalInfoController$AjcClosure21(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        IllegalInfoController.runDelayedRequest_aroundBody20((IllegalInfoController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
