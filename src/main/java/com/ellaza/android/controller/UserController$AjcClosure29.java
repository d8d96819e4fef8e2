package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.SendAuthCodeFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure29 extends AroundClosure {
    public UserController$AjcClosure29(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * Calls sendAuthCode_aroundBody28 with saved state as controller, form, listener, join point;
     * the closure's result is always null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.sendAuthCode_aroundBody28((UserController) state[0], (SendAuthCodeFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
