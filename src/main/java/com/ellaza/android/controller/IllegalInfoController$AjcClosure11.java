package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for requestIllegalInfo. state[0] is the controller and state[1] the join
 * point. It always returns null.
 */
public class IllegalInfoController$AjcClosure11 extends AroundClosure {
    public IllegalInfoController$AjcClosure11(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        IllegalInfoController.requestIllegalInfo_aroundBody10((IllegalInfoController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
