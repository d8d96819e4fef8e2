package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, clientToken, joinPoint}, in the wrapper's order, for
 * clientConnectedBody.
 */
public class TransportServerController$ClientConnectedClosure extends
		AroundClosure {

	public TransportServerController$ClientConnectedClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.clientConnectedBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
		return null;
	}
}
