package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.CheckMobileFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure17 extends AroundClosure {
    public UserController$AjcClosure17(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * Calls checkMobile_aroundBody16 with the saved state in order controller, form, listener,
     * join point; the result is always null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.checkMobile_aroundBody16((UserController) state[0], (CheckMobileFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
