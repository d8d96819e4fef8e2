package com.ellaza.android.controller;

import com.ellaza.android.util.service.ActivityConfigurationContent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure for downloadImage. state holds the controller, the ActivityConfigurationContent
 * and the JoinPoint, in the wrapper's order.
 */
public class AdController$DownloadImageClosure extends AroundClosure {
    public AdController$DownloadImageClosure(Object[] state) {
        super(state);
    }
    
    public Object run(Object[] parmActions) {
        AdController.doDownloadImage((AdController) this.state[0], (ActivityConfigurationContent) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
