package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs searchPoiAdvice with the state array that searchPoi built.
 */
public class OutCallActionController$AjcClosure11 extends AroundClosure {
    public OutCallActionController$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;

        // The state holds the controller, then the join point. The args of run are not used.
        OutCallActionController.searchPoiAdvice((OutCallActionController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
