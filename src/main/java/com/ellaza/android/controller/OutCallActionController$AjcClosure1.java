package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs startRouteAdvice with the state array that startRoute built.
 */
public class OutCallActionController$AjcClosure1 extends AroundClosure {
    public OutCallActionController$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;

        // The state order is controller, end poi, then join point. The args of run are not used.
        OutCallActionController.startRouteAdvice((OutCallActionController) state[0], (Poi) state[1], (JoinPoint) state[2]);
        return null;
    }
}
