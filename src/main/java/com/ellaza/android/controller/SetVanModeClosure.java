/*
 * Holds the controller, the boxed mode flag and the join point for setVanMode. Run unboxes index 1
 * and calls setVanModeBody, always returning null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetVanModeClosure extends AroundClosure {

public SetVanModeClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setVanModeBody((com.ellaza.android.controller.ElectronEyeController) state[0], Conversions.booleanValue(state[1]), (org.aspectj.lang.JoinPoint)state[2]);
		return null;
	}
}
