package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for setExistUpdate. Its state is {controller, boxed boolean, JoinPoint}, in the
 * order the setter builds it.
 */
public class SoftwareUpdateController$AjcClosure5 extends AroundClosure {
    public SoftwareUpdateController$AjcClosure5(Object[] values) {
        super(values);
    }

    /**
     * args is ignored and the boolean is unboxed from state[1]. Returns null because the setter is
     * void.
     */
    @Override
    public Object run(Object[] args) {
        SoftwareUpdateController controller = (SoftwareUpdateController) this.state[0];
        boolean isExistUpdate = Conversions.booleanValue(this.state[1]);
        JoinPoint thisJoinPoint = (JoinPoint) this.state[2];
        SoftwareUpdateController.setExistUpdateBody(controller, isExistUpdate, thisJoinPoint);
        return null;
    }
}
