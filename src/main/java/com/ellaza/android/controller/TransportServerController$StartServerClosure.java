package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, joinPoint}. run ignores its args and calls startServerBody.
 */
public class TransportServerController$StartServerClosure extends
		AroundClosure {

	public TransportServerController$StartServerClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.startServerBody((TransportServerController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
