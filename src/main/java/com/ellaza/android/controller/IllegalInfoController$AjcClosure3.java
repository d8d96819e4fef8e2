package com.ellaza.android.controller;

import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for setIllegalPoiList. The state order is controller, Vector, then join
 * point. It always returns null.
 */
public class IllegalInfoController$AjcClosure3 extends AroundClosure {
    public IllegalInfoController$AjcClosure3(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        IllegalInfoController.setIllegalPoiList_aroundBody2((IllegalInfoController) state[0], (Vector) state[1], (JoinPoint) state[2]);
        return null;
    }
}
