package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * State is {controller, boxed flag, poi, key, join point}. The flag is unboxed before
 * deleteMessageBody runs.
 */
public class OverlaySetController$DeleteMessageClosure extends AroundClosure {
    public OverlaySetController$DeleteMessageClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        OverlaySetController.deleteMessageBody((OverlaySetController) state[0],
                Conversions.intValue(state[1]),
                (Poi) state[2], (Poi.Key) state[3], (JoinPoint) state[4]);
        return null;
    }
}
