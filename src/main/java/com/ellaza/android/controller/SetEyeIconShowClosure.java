/*
 * Holds the controller, the boxed eye flag and the join point for setEyeIconShow. Run unboxes
 * index 1 and calls setEyeIconShowBody, which stores the flag.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetEyeIconShowClosure extends AroundClosure {

public SetEyeIconShowClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setEyeIconShowBody((com.ellaza.android.controller.ElectronEyeController) state[0], Conversions.booleanValue(state[1]), (org.aspectj.lang.JoinPoint)state[2]);
		return null;
	}
}
