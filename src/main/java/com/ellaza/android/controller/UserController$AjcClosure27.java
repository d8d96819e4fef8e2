package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.GetCaptchaFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure27 extends AroundClosure {
    public UserController$AjcClosure27(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * AspectJ around closure for requestCaptcha_aroundBody26; state order is controller, form,
     * generic listener, join point; returns null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.requestCaptcha_aroundBody26((UserController) state[0], (GetCaptchaFormBean) state[1], (Listener.GenericListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
