/*
 * Around-closure for routeNoti. state carries only the controller and the join point because
 * routeNoti takes no arguments, and run calls routeNotiBody and returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RouteNotiClosure extends AroundClosure {

    public RouteNotiClosure(Object[] state) {
        super(state);
    }

    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        OutBeginController thiz = (OutBeginController) state[0];
        JoinPoint thisJoinPoint = (JoinPoint) state[1];
        {
            OutBeginController.routeNotiBody(thiz, thisJoinPoint);
            return null;
        }
    }
}
