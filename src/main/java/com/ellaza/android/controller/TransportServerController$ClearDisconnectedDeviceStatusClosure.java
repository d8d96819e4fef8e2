package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, joinPoint}. run ignores its args and passes these to
 * clearDisconnectedDeviceStatusBody.
 */
public class TransportServerController$ClearDisconnectedDeviceStatusClosure
		extends AroundClosure {

	public TransportServerController$ClearDisconnectedDeviceStatusClosure(
			Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.clearDisconnectedDeviceStatusBody((TransportServerController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
