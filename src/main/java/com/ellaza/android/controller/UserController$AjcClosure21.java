package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.VerifyEmailFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure21 extends AroundClosure {
    public UserController$AjcClosure21(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * Replays emailVerifyLogin_aroundBody20 from state ordered controller, form, listener, join
     * point; the closure's return value is always null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.emailVerifyLogin_aroundBody20((UserController) state[0], (VerifyEmailFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
