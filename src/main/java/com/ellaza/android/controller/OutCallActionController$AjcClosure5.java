package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs showPoiAdvice with the state array that showPoi built.
 */
public class OutCallActionController$AjcClosure5 extends AroundClosure {
    public OutCallActionController$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;

        // The state order is controller, poi, then join point. The args of run are not used.
        OutCallActionController.showPoiAdvice((OutCallActionController) state[0], (Poi) state[1], (JoinPoint) state[2]);
        return null;
    }
}
