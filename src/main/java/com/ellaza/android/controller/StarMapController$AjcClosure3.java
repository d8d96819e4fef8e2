package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure holding setGpsStatus's body. Its state is {controller, JoinPoint}.
 */
public class StarMapController$AjcClosure3 extends AroundClosure {
    public StarMapController$AjcClosure3(Object[] values) {
        super(values);
    }

    /**
     * args is ignored. Returns null because setGpsStatus is void.
     */
    @Override
    public Object run(Object[] args) {
        StarMapController controller = (StarMapController) this.state[0];
        JoinPoint thisJoinPoint = (JoinPoint) this.state[1];
        StarMapController.setGpsStatusBody(controller, thisJoinPoint);
        return null;
    }
}
