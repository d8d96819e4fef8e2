package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.ApplyBindAccountFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure3 extends AroundClosure {
    public UserController$AjcClosure3(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * AspectJ around closure: runs applyBindAccount_aroundBody2 with state in order controller,
     * form, listener, join point; returns null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.applyBindAccount_aroundBody2((UserController) state[0], (ApplyBindAccountFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
