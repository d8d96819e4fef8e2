package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for hideIllegalPanel. state[0] is the controller and state[1] the join
 * point. It always returns null.
 */
public class IllegalInfoController$AjcClosure33 extends AroundClosure {
    public IllegalInfoController$AjcClosure33(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        IllegalInfoController.hideIllegalPanel_aroundBody32((IllegalInfoController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
