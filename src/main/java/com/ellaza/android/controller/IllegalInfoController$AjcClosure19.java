package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for showHistory. state[0] is the controller and state[1] the join point.
 * It always returns null.
 */
public class IllegalInfoController$AjcClosure19 extends AroundClosure {
    public IllegalInfoController$AjcClosure19(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        IllegalInfoController.showHistory_aroundBody18((IllegalInfoController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
