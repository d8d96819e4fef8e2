package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs beginRouteAdvice with the state array that beginRoute built.
 */
public class OutCallActionController$AjcClosure15 extends AroundClosure {
    public OutCallActionController$AjcClosure15(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;

        // The state holds the controller, then the join point. The args of run are not used.
        OutCallActionController.beginRouteAdvice((OutCallActionController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
