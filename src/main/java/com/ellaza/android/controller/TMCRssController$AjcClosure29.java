package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.TMCRssBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMCRssController$AjcClosure29 extends AroundClosure {
    public TMCRssController$AjcClosure29(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds the controller, bean, update type and join point, in that order. Returns
        // null.
        TMCRssController.update_aroundBody28((TMCRssController)state[0],(TMCRssBean)state[1],(com.ellaza.android.controller.TMCRssController.UpdateType) state[2],(JoinPoint)state[3]);
        return null;
    }
}
