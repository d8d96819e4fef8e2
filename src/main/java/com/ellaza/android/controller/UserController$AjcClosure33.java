package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure33 extends AroundClosure {
    public UserController$AjcClosure33(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * Closure for the no-argument logout; state holds only the controller and join point.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.logout_aroundBody32((UserController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
