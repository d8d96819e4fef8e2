package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, joinPoint}. run ignores its args and calls stopServerBody.
 */
public class TransportServerController$StopServerClosure extends AroundClosure {

	public TransportServerController$StopServerClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.stopServerBody((TransportServerController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
