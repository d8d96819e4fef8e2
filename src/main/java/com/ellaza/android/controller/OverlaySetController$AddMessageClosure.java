package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * State is {controller, boxed flag, poi, key, join point}. The flag is unboxed before
 * addMessageBody runs.
 */
public class OverlaySetController$AddMessageClosure extends AroundClosure {
    public OverlaySetController$AddMessageClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        OverlaySetController.addMessageBody((OverlaySetController) state[0],
                Conversions.intValue(state[1]),
                (Poi) state[2], (Poi.Key) state[3], (JoinPoint) state[4]);
        return null;
    }
}
