package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * State is {controller, boxed category flag, join point}. The index order must match the array
 * built in sendListener.
 */
public class OverlaySetController$SendListenerClosure extends AroundClosure {
    public OverlaySetController$SendListenerClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        OverlaySetController.sendListenerBody((OverlaySetController) state[0],
                Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
