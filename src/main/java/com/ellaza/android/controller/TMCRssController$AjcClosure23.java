package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMCRssController$AjcClosure23 extends AroundClosure {
    public TMCRssController$AjcClosure23(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds the controller, bean, listener and join point, in that order. Always returns
        // null.
        TMCRssController.addTmcRss_aroundBody22((TMCRssController)state[0],(TMCRssBean)state[1],(TMCRssNetManager.OnFinishedListener) state[2],(JoinPoint)state[3]);
        return null;
    }
}
