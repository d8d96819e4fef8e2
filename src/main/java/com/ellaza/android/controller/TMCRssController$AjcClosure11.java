package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMCRssController$AjcClosure11 extends AroundClosure {
    public TMCRssController$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds the controller, then the join point. Always returns null.
        TMCRssController.simulateWithOperation_aroundBody10((TMCRssController)state[0],(JoinPoint)state[1]);
        return null;
    }
}
