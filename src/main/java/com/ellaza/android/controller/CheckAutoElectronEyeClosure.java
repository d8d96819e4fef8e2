/*
 * Gives ControllerAspect a way to run checkAutoElectronEyeBody. The state array holds the
 * controller, the boxed isAuto and the join point; run unboxes them in that order and returns
 * null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckAutoElectronEyeClosure extends AroundClosure {

public CheckAutoElectronEyeClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.checkAutoElectronEyeBody((com.ellaza.android.controller.ElectronEyeController) state[0], Conversions.booleanValue(state[1]), (org.aspectj.lang.JoinPoint)state[2]);
		return null;
	}
}
