package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs startByOtherAdvice with the state array that startByOther built.
 */
public class OutCallActionController$AjcClosure3 extends AroundClosure {
    public OutCallActionController$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;

        // The state order is controller, poi, then join point. The args of run are not used.
        OutCallActionController.startByOtherAdvice((OutCallActionController) state[0], (Poi) state[1], (JoinPoint) state[2]);
        return null;
    }
}
