/*
 * Holds the controller and join point for clearAllUser. Run casts state indices 0 and 1, calls
 * clearAllUserBody and returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class ClearAllUserClosure extends AroundClosure {

public ClearAllUserClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.clearAllUserBody((com.ellaza.android.controller.ElectronEyeController) state[0], (org.aspectj.lang.JoinPoint)state[1]);
		return null;
	}
}
