/*
 * Carries controller, intent and join point for callAnalysis(Intent); when the aspect proceeds,
 * run casts state slots 0 to 2 in that order and invokes callAnalysisIntentBody, returning null.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OutCallAnalysisController$CallAnalysisIntentClosure extends AroundClosure {
	public OutCallAnalysisController$CallAnalysisIntentClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		OutCallAnalysisController.callAnalysisIntentBody((OutCallAnalysisController) state[0], (Intent) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
