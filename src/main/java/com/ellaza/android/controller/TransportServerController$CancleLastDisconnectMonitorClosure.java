package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, clientToken, joinPoint}, in the wrapper's order, for
 * cancleLastDisconnectMonitorBody.
 */
public class TransportServerController$CancleLastDisconnectMonitorClosure
		extends AroundClosure {

	public TransportServerController$CancleLastDisconnectMonitorClosure(
			Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.cancleLastDisconnectMonitorBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
		return null;
	}
}
