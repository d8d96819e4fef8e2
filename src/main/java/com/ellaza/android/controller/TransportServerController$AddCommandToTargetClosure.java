package com.ellaza.android.controller;

import com.ellaza.android.bean.transport.ACommand;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * state holds {controller, command, joinPoint}. run ignores its args and passes these to
 * addCommandToTargetBody.
 */
public class TransportServerController$AddCommandToTargetClosure extends
		AroundClosure {

	public TransportServerController$AddCommandToTargetClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		TransportServerController.addCommandToTargetBody((TransportServerController) state[0], (ACommand) state[1], (JoinPoint) state[2]);
		return null;
	}
}
