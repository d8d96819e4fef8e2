package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.ValidateFindPasswordFromBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure13 extends AroundClosure {
    public UserController$AjcClosure13(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * Replays validateFindPassword_aroundBody12 from state in the order controller, form,
     * listener, join point; the closure always returns null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.validateFindPassword_aroundBody12((UserController) state[0], (ValidateFindPasswordFromBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
