package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMCRssController$AjcClosure13 extends AroundClosure {
    public TMCRssController$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds the controller, then the join point. Always returns null.
        TMCRssController.simulateStageRouteInfo_aroundBody12((TMCRssController)state[0],(JoinPoint)state[1]);
        return null;
    }
}
