package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure carrying setbForceUpdate's body for ControllerAspect. Its state is {controller,
 * boxed boolean, JoinPoint}, in the order the setter builds it.
 */
public class SoftwareUpdateController$AjcClosure1 extends AroundClosure {
    public SoftwareUpdateController$AjcClosure1(Object[] values) {
        super(values);
    }

    /**
     * args is ignored because the values come from the captured state. Returns null since the
     * wrapped setter is void.
     */
    @Override
    public Object run(Object[] args) {
        SoftwareUpdateController controller = (SoftwareUpdateController) this.state[0];
        boolean bForceUpdate = Conversions.booleanValue(this.state[1]);
        JoinPoint thisJoinPoint = (JoinPoint) this.state[2];
        SoftwareUpdateController.setForceUpdateBody(controller, bForceUpdate, thisJoinPoint);
        return null;
    }
}
