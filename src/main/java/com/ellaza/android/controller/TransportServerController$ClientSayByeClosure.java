package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, clientToken, joinPoint}, in the wrapper's order, for clientSayByeBody.
 */
public class TransportServerController$ClientSayByeClosure extends
		AroundClosure {

	public TransportServerController$ClientSayByeClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.clientSayByeBody((TransportServerController) state[0], (String) state[1], (JoinPoint) state[2]);
		return null;
	}
}
