package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, targetClientToken, joinPoint}, in the wrapper's order, for
 * setTargetClientTokenBody.
 */
public class TransportServerController$SetTargetClientTokenClosure extends
		AroundClosure {

	public TransportServerController$SetTargetClientTokenClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.setTargetClientTokenBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
		return null;
	}
}
