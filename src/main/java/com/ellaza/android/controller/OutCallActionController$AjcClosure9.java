package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs showPoiByStringAdvice with the state array that showPoiByString built.
 */
public class OutCallActionController$AjcClosure9 extends AroundClosure {
    public OutCallActionController$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;

        // The state order is controller, key string, then join point. The args of run are not
        // used.
        OutCallActionController.showPoiByStringAdvice((OutCallActionController) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
