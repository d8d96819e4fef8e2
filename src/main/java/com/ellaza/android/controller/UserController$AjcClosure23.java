package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.QuickLoginFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure23 extends AroundClosure {
    public UserController$AjcClosure23(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * AspectJ around closure: calls quickLogin_aroundBody22 with state as controller, form,
     * listener, join point, and returns null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.quickLogin_aroundBody22((UserController) state[0], (QuickLoginFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
