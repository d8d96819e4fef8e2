package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.ResetPasswordFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure15 extends AroundClosure {
    public UserController$AjcClosure15(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * AspectJ around closure: runs resetPassword_aroundBody14 with state as controller, form,
     * listener, join point, then returns null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.resetPassword_aroundBody14((UserController) state[0], (ResetPasswordFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
