package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegulationRestrictionController$AjcClosure1 extends AroundClosure {
    public RegulationRestrictionController$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order {controller, join point} must match the args array built in refresh.
        Object[] state = this.state;
        RegulationRestrictionController.refresh_aroundBody0((RegulationRestrictionController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
