package com.ellaza.android.controller;

import com.ellaza.android.viewer.user.UserAccountUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure37 extends AroundClosure {
    public UserController$AjcClosure37(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * Calls finishRequestMessageCode_aroundBody36 with state ordered controller, countdown timer,
     * join point; the closure always returns null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.finishRequestMessageCode_aroundBody36((UserController) state[0], (UserAccountUtils.UserCountDownTimer) state[1], (JoinPoint) state[2]);
        return null;
    }
}
