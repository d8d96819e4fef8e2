/*
 * Around-closure for goToNavi. run casts state slots 0, 1 and 2 back to the controller, the Intent
 * and the join point and calls goToNaviBody, so a change in that slot order fails with a
 * ClassCastException.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GoToNaviClosure extends AroundClosure {

    public GoToNaviClosure(Object[] state) {
        super(state);
    }

    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        OutBeginController thiz = (OutBeginController) state[0];
        Intent intent = (Intent) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        {
            OutBeginController.goToNaviBody(thiz, intent, thisJoinPoint);
            return null;
        }
    }
}
