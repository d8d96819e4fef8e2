/*
 * Holds the controller and join point for clearSpeedingWarningCount. Run casts state indices 0 and
 * 1 and calls clearSpeedingWarningCountBody; it always returns null because the body is void.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class ClearSpeedingWarningCountClosure extends AroundClosure {

public ClearSpeedingWarningCountClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.clearSpeedingWarningCountBody((com.ellaza.android.controller.ElectronEyeController) state[0], (org.aspectj.lang.JoinPoint)state[1]);
		return null;
	}
}
