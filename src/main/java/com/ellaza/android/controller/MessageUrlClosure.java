/*
 * Around-closure for reading ThirdPartyUrlConfigs.MESSAGE_URL. state holds only the controller and
 * the join point, and run returns the string from messageUrlBody so that the caller can cast the
 * advice result to String.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageUrlClosure extends AroundClosure {

    public MessageUrlClosure(Object[] state) {
        super(state);
    }

    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        OutBeginController thiz = (OutBeginController) state[0];
        JoinPoint thisJoinPoint = (JoinPoint) state[1];
        {
            Object ret = OutBeginController.messageUrlBody(thiz, thisJoinPoint);
            {
                return ret;
            }
        }
    }
}
