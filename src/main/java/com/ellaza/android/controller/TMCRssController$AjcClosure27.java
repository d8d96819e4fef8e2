package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.HourMinutePeriodBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMCRssController$AjcClosure27 extends AroundClosure {
    public TMCRssController$AjcClosure27(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds the controller, id string, time period and join point, in that order.
        // Returns null.
        TMCRssController.updateTMCRSSTime_aroundBody26((TMCRssController)state[0],(String)state[1],(HourMinutePeriodBean)state[2],(JoinPoint)state[3]);
        return null;
    }
}
