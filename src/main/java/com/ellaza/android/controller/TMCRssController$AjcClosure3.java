package com.ellaza.android.controller;

import com.ellaza.android.bean.TMCrss.PoiBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMCRssController$AjcClosure3 extends AroundClosure {
    public TMCRssController$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds the controller, start point, end point and join point, in that order.
        TMCRssController.toRouteBrowseViewer_aroundBody2((TMCRssController)state[0],(PoiBean)state[1],(PoiBean)state[2],(JoinPoint)state[3]);
        return null;
    }
}
