package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure holding initGpsStarMapInfo's body. Its state is {controller, JoinPoint}, as the
 * caller builds it.
 */
public class StarMapController$AjcClosure1 extends AroundClosure {
    public StarMapController$AjcClosure1(Object[] values) {
        super(values);
    }

    /**
     * args is ignored. Returns null because the wrapped method is void.
     */
    @Override
    public Object run(Object[] args) {
        StarMapController controller = (StarMapController) this.state[0];
        JoinPoint thisJoinPoint = (JoinPoint) this.state[1];
        StarMapController.initGpsStarMapInfoBody(controller, thisJoinPoint);
        return null;
    }
}
