package com.ellaza.android.controller;

import com.ellaza.android.manager.IllegalInfoManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for setillegalType. The state order is controller, overlay type, then
 * join point. It always returns null.
 */
public class IllegalInfoController$AjcClosure5 extends AroundClosure {
    public IllegalInfoController$AjcClosure5(Object[] state) {
        super(state);
    }

    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        IllegalInfoController.setillegalType_aroundBody4((IllegalInfoController) state[0], (IllegalInfoManager.IllegalOverlayConfigs.NetOverlayType) state[1], (JoinPoint) state[2]);
        return null;
    }
}
