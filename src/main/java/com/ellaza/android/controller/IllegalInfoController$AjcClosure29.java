package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IllegalInfoController$AjcClosure29 extends AroundClosure {
    public IllegalInfoController$AjcClosure29(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        // The int argument is stored boxed in state[1], so Conversions.intValue unboxes it before
        // the call.
        IllegalInfoController.sendIllegalToastEvent_aroundBody28((IllegalInfoController) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
