package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, joinPoint}. run ignores its args and passes these to
 * targetClientDisconnectedBody.
 */
public class TransportServerController$TargetClientDisconnectedClosure
		extends AroundClosure {

	public TransportServerController$TargetClientDisconnectedClosure(
			Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.targetClientDisconnectedBody((TransportServerController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
