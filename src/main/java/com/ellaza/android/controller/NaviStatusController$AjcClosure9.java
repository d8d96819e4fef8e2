/*
 * Lets AspectJ around advice proceed into the recoverLockMode body, using the controller and join
 * point stored in the closure's state array.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviStatusController$AjcClosure9 extends AroundClosure {
    public NaviStatusController$AjcClosure9(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object state[] = this.state;
        // Slot 0 must hold the controller and slot 1 the join point; the body returns nothing, so
        // run yields null.
        NaviStatusController.recoverLockMode_aroundBody8((NaviStatusController) state[0], (JoinPoint) state[1]);
        return null;
    }
}
