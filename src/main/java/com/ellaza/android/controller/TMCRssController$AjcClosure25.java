package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMCRssController$AjcClosure25 extends AroundClosure {
    public TMCRssController$AjcClosure25(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds the controller, the id string, then the join point. Returns null.
        TMCRssController.delete_aroundBody24((TMCRssController)state[0],(String)state[1],(JoinPoint)state[2]);
        return null;
    }
}
