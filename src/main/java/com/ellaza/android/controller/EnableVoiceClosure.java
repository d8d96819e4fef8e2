/*
 * Holds the controller, the boxed flag and the join point for enableVoice. Run unboxes index 1
 * with Conversions.booleanValue and passes all three to enableVoiceBody.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class EnableVoiceClosure extends AroundClosure {

public EnableVoiceClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ElectronEyeController.enableVoiceBody((com.ellaza.android.controller.ElectronEyeController) state[0], Conversions.booleanValue(state[1]), (org.aspectj.lang.JoinPoint)state[2]);
		return null;
	}
}
