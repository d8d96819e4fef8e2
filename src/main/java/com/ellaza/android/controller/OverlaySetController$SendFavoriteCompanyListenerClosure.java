package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State is {controller, join point}. With no method arguments, the join point sits at index 1.
 */
public class OverlaySetController$SendFavoriteCompanyListenerClosure extends AroundClosure {
    public OverlaySetController$SendFavoriteCompanyListenerClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        OverlaySetController.sendFavoriteCompanyListenerBody((OverlaySetController) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
