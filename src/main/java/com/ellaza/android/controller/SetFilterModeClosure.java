/*
 * Holds the controller, the boxed mode and the join point for setFilterMode. Run unboxes index 1
 * with Conversions.intValue and calls setFilterModeBody, returning null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetFilterModeClosure extends AroundClosure {

public SetFilterModeClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setFilterModeBody((com.ellaza.android.controller.ElectronEyeController) state[0], Conversions.intValue(state[1]), (org.aspectj.lang.JoinPoint)state[2]);
		return null;
	}
}
