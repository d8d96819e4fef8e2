/*
 * Carries the controller and join point for callAnalysis() so ControllerAspect's around advice can
 * proceed; run casts state slots 0 and 1 and invokes callAnalysisBody.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OutCallAnalysisController$CallAnalysisClosure extends AroundClosure {
	public OutCallAnalysisController$CallAnalysisClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		OutCallAnalysisController.callAnalysisBody((OutCallAnalysisController) state[0], (JoinPoint) state[1]);
		return null;
	}
}
