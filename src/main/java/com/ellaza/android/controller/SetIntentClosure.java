/*
 * Around-closure for setIntent. run restores the controller, the Intent and the join point from
 * state and calls setIntentBody, which stores the Intent on the controller for the later begin
 * call.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetIntentClosure extends AroundClosure {

    public SetIntentClosure(Object[] state) {
        super(state);
    }

    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        OutBeginController thiz = (OutBeginController) state[0];
        Intent itn = (Intent) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        {
            OutBeginController.setIntentBody(thiz, itn, thisJoinPoint);
            return null;
        }
    }
}
