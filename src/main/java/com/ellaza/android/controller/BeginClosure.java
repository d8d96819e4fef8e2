/*
 * Wraps the begin step of OutBeginController as an AspectJ around-closure. run unpacks the
 * controller, the boxed isStart flag and the join point from state, in the order begin packed
 * them, and then calls beginBody.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BeginClosure extends AroundClosure {

    public BeginClosure(Object[] state) {
        super(state);
    }

    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        OutBeginController thiz = (OutBeginController) state[0];
        boolean isStart = Conversions.booleanValue(state[1]);
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        {
            OutBeginController.beginBody(thiz, isStart, thisJoinPoint);
            return null;
        }
    }
}
