package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.RegisterMobileFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure19 extends AroundClosure {
    public UserController$AjcClosure19(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * AspectJ around closure for registerMobile_aroundBody18; state holds controller, form,
     * listener and join point in that order; returns null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.registerMobile_aroundBody18((UserController) state[0], (RegisterMobileFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
