package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMCRssController$AjcClosure19 extends AroundClosure {
    public TMCRssController$AjcClosure19(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds the controller, the intent, then the join point. Always returns null.
        TMCRssController.toRouteBrowseViewer_aroundBody18((TMCRssController)state[0],(Intent)state[1],(JoinPoint)state[2]);
        return null;
    }
}
