package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.TMCRssBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMCRssController$AjcClosure1 extends AroundClosure {
    public TMCRssController$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds the controller, listener, bean and join point, in that order. Always returns
        // null.
        TMCRssController.planRoute_aroundBody0((TMCRssController)state[0],(com.ellaza.android.bean.TMCrss.TMCRssBean.OnRoutePlanedListener) state[1],(TMCRssBean)state[2],(JoinPoint)state[3]);
        return null;
    }
}
