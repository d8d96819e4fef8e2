/*
 * Carries controller, message text and join point for sendErrorToast; when the aspect proceeds,
 * run casts slots 0 to 2 and invokes sendErrorToastBody.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OutCallAnalysisController$SendErrorToastClosure extends AroundClosure {
	public OutCallAnalysisController$SendErrorToastClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		OutCallAnalysisController.sendErrorToastBody((OutCallAnalysisController) state[0], (String) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
