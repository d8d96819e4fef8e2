package com.ellaza.android.controller;

import com.ellaza.android.manager.IllegalInfoManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for illegalPageSwitch. The state order is controller, overlay type, then
 * join point.
 */
public class IllegalInfoController$AjcClosure1 extends AroundClosure {
    public IllegalInfoController$AjcClosure1(Object[] state) {
        super(state);
    }

    /**
     * The _state argument is ignored and the captured state is used. Any result from the body is
     * dropped and this always returns null.
     */
    public Object run(Object[] _state) {
        Object[] state = (Object[]) this.state;
        IllegalInfoController.illegalPageSwitch_aroundBody0((IllegalInfoController) state[0], (IllegalInfoManager.IllegalOverlayConfigs.NetOverlayType) state[1], (JoinPoint) state[2]);
        return null;
    }
}
