/*
 * Holds the controller and join point for sendEyeChange. Run casts state indices 0 and 1 and calls
 * sendEyeChangeBody, returning null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SendEyeChangeClosure extends AroundClosure {

public SendEyeChangeClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.sendEyeChangeBody((com.ellaza.android.controller.ElectronEyeController) state[0], (org.aspectj.lang.JoinPoint)state[1]);
		return null;
	}
}
