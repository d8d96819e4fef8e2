package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, clientToken, joinPoint}, in the wrapper's order, for
 * openDisconnectMonitorBody.
 */
public class TransportServerController$OpenDisconnectMonitorClosure extends
		AroundClosure {

	public TransportServerController$OpenDisconnectMonitorClosure(
			Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.openDisconnectMonitorBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
		return null;
	}
}
