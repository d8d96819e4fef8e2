package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, joinPoint}. run ignores its args and calls resetStateBody.
 */
public class TransportServerController$ResetStateClosure extends
		AroundClosure {

	public TransportServerController$ResetStateClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.resetStateBody((TransportServerController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
