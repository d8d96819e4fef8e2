package com.ellaza.android.controller;

import com.ellaza.android.viewer.user.UserAccountUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserController$AjcClosure35 extends AroundClosure {
    public UserController$AjcClosure35(Object[] ajc$state) {
        super(ajc$state);
    }

    /**
     * Replays startRequestMessageCode_aroundBody34; state holds controller, countdown timer and
     * join point, and the result is always null.
     */
    public Object run(Object[] ajc$args) {
        Object[] state = this.state;
        UserController.startRequestMessageCode_aroundBody34((UserController) state[0], (UserAccountUtils.UserCountDownTimer) state[1], (JoinPoint) state[2]);
        return null;
    }
}
