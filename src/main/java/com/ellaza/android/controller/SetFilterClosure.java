/*
 * Holds the controller, the int[] types, the boxed flag and the join point for setFilter. Run
 * reads indices 0 to 3 in that order, unboxing only the flag.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetFilterClosure extends AroundClosure {

public SetFilterClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setFilterBody((com.ellaza.android.controller.ElectronEyeController) state[0], (int[]) state[1], Conversions.booleanValue(state[2]), (org.aspectj.lang.JoinPoint)state[3]);
		return null;
	}
}
