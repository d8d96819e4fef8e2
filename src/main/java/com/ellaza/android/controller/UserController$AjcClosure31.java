package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.LogoutFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure31 extends AroundClosure {
    public UserController$AjcClosure31(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * Closure for logout with a form: state is controller, form, listener, join point; calls
     * logout_aroundBody30, returns null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.logout_aroundBody30((UserController) state[0], (LogoutFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
