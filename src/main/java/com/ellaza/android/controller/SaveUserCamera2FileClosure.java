/*
 * Holds the controller and join point for saveUserCamera2File. Run casts state indices 0 and 1 and
 * calls saveUserCamera2FileBody, returning null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SaveUserCamera2FileClosure extends AroundClosure {

public SaveUserCamera2FileClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.saveUserCamera2FileBody((com.ellaza.android.controller.ElectronEyeController) state[0], (org.aspectj.lang.JoinPoint)state[1]);
		return null;
	}
}
