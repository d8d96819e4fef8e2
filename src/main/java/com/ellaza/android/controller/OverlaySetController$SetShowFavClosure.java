package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * State is {controller, boxed show flag, join point}, matching the array built in setmIsShowFav.
 */
public class OverlaySetController$SetShowFavClosure extends AroundClosure {
    public OverlaySetController$SetShowFavClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        OverlaySetController.setShowFavBody((OverlaySetController) state[0],
                Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
