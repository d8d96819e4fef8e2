package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.FindPasswordFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure11 extends AroundClosure {
    public UserController$AjcClosure11(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * AspectJ around closure for getAuthCodeForResetPassword_aroundBody10; state order is
     * controller, form, listener, join point, and null is returned.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.getAuthCodeForResetPassword_aroundBody10((UserController) state[0], (FindPasswordFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
