/*
 * Carries controller, periphery JSON string and join point for parsePeripheryJson; when the aspect
 * proceeds, run casts slots 0 to 2 and invokes parsePeripheryJsonBody.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OutCallAnalysisController$ParsePeripheryJsonClosure extends AroundClosure {
	public OutCallAnalysisController$ParsePeripheryJsonClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		OutCallAnalysisController.parsePeripheryJsonBody((OutCallAnalysisController) state[0],
				(String) state[1], (JoinPoint) state[2]);
		return null;
	}
}
