package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.UserDetailFormBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure1 extends AroundClosure {
    public UserController$AjcClosure1(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * AspectJ around closure: calls getUserDetail_aroundBody0 with state in order controller,
     * form, listener, join point, and returns null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.getUserDetail_aroundBody0((UserController) state[0], (UserDetailFormBean) state[1], (Listener.GenericListener) state[2], (JoinPoint) state[3]);
        return null;
    }
}
