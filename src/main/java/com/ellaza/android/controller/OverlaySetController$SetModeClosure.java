package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.db.FavoriteEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for setMode. Its state holds {controller, mode, join point} in the order setMode
 * built it.
 */
public class OverlaySetController$SetModeClosure extends AroundClosure {
    public OverlaySetController$SetModeClosure(Object[] args) {
        super(args);
    }

    /**
     * Reads the captured state, not the args parameter, and returns null because setMode is void.
     */
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        OverlaySetController.setModeBody((OverlaySetController) state[0],
                (FavoriteEvent.EventMode) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
