/*
 * Holds the controller, the boxed play flag and the join point for setCameraType. Run unboxes
 * index 1 and calls setCameraTypeBody, so the state order must match setCameraType's array.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetCameraTypeClosure extends AroundClosure {

public SetCameraTypeClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.setCameraTypeBody((com.ellaza.android.controller.ElectronEyeController) state[0], Conversions.booleanValue(state[1]), (org.aspectj.lang.JoinPoint)state[2]);
		return null;
	}
}
