package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State is {controller, join point}. The method takes no arguments, so the join point sits at
 * index 1.
 */
public class OverlaySetController$SendFavoriteHomeListenerClosure extends AroundClosure {
    public OverlaySetController$SendFavoriteHomeListenerClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        OverlaySetController.sendFavoriteHomeListenerBody((OverlaySetController) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
