package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for setIsNeedShowImg. state holds the controller, the boxed boolean and the
 * JoinPoint, in that order.
 */
public class AdController$SetIsNeedShowImgClosure extends AroundClosure {
    public AdController$SetIsNeedShowImgClosure(Object[] state) {
        super(state);
    }
    
    public Object run(Object[] parmActions) {
        AdController.doSetIsNeedShowImg((AdController) this.state[0], org.aspectj.runtime.internal.Conversions.booleanValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
