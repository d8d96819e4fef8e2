/*
 * Holds the controller and join point for start. Run casts state indices 0 and 1 and calls
 * startBody, returning null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class StartClosure extends AroundClosure {

public StartClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.startBody((com.ellaza.android.controller.ElectronEyeController) state[0], (org.aspectj.lang.JoinPoint)state[1]);
		return null;
	}
}
