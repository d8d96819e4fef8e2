package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.LoginFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure25 extends AroundClosure {
    public UserController$AjcClosure25(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * Runs login_aroundBody24 with state ordered controller, form, listener, join point; the
     * closure always returns null to its caller.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.login_aroundBody24((UserController) state[0], (LoginFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
