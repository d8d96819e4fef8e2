package com.ellaza.android.controller;

import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for showIllegalPoi. The state order is controller, Vector, then join
 * point. It always returns null.
 */
public class IllegalInfoController$AjcClosure9 extends AroundClosure {
    public IllegalInfoController$AjcClosure9(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        IllegalInfoController.showIllegalPoi_aroundBody8((IllegalInfoController) state[0], (Vector) state[1], (JoinPoint) state[2]);
        return null;
    }
}
