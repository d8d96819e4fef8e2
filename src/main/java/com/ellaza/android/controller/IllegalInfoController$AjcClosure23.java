package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for setIllegalPanelData. The state order is controller, Poi, then join
 * point. It always returns null.
 */
public class IllegalInfoController$AjcClosure23 extends AroundClosure {
    public IllegalInfoController$AjcClosure23(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        IllegalInfoController.setIllegalPanelData_aroundBody22((IllegalInfoController) state[0], (Poi) state[1], (JoinPoint) state[2]);
        return null;
    }
}
