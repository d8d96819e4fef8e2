/*
 * Carries controller, intent and join point for parseExternalData; when the aspect proceeds, run
 * casts state slots 0 to 2 in that order and invokes parseExternalDataBody.
 */
package com.ellaza.android.controller;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OutCallAnalysisController$ParseExternalDataClosure extends AroundClosure {
	public OutCallAnalysisController$ParseExternalDataClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		OutCallAnalysisController.parseExternalDataBody((OutCallAnalysisController) state[0], (Intent) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
