package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.TMCRssBean;
import com.ellaza.android.manager.TMCRss.TMCRssNetManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMCRssController$AjcClosure31 extends AroundClosure {
    public TMCRssController$AjcClosure31(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds the controller, bean, update type, listener and join point, in that order.
        // Always returns null.
        TMCRssController.update_aroundBody30((TMCRssController)state[0],(TMCRssBean)state[1],(com.ellaza.android.controller.TMCRssController.UpdateType) state[2],(TMCRssNetManager.OnFinishedListenerVH) state[3],(JoinPoint)state[4]);
        return null;
    }
}
