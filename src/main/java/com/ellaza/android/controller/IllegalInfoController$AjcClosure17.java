package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for showFavourite. state[0] is the controller and state[1] the join
 * point. It always returns null.
 */
public class IllegalInfoController$AjcClosure17 extends AroundClosure {
    public IllegalInfoController$AjcClosure17(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        IllegalInfoController.showFavourite_aroundBody16((IllegalInfoController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
