/*
 * Holds the controller, the boxed flag and the join point for setOtherFilterWarning. Run unboxes
 * index 1 and calls setOtherFilterWarningBody, always returning null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetOtherFilterWarningClosure extends AroundClosure {

public SetOtherFilterWarningClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setOtherFilterWarningBody((com.ellaza.android.controller.ElectronEyeController) state[0], Conversions.booleanValue(state[1]), (org.aspectj.lang.JoinPoint)state[2]);
		return null;
	}
}
