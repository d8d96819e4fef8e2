package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, joinPoint}. run ignores its args and passes these to
 * clearTargetClientConnectedStatusBody.
 */
public class TransportServerController$ClearTargetClientConnectedStatusClosure
		extends AroundClosure {

	public TransportServerController$ClearTargetClientConnectedStatusClosure(
			Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.clearTargetClientConnectedStatusBody((TransportServerController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
