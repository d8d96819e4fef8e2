/*
 * Resumes adjustAnnotationOperation for around advice: slot 1 of the state array holds the boxed
 * boolean argument, unboxed with Conversions before the static body is called.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NaviStatusController$AjcClosure21 extends AroundClosure {

	public NaviStatusController$AjcClosure21(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		// Values are read from this.state, not from the args passed to run.
		Object[] state = this.state;
		com.ellaza.android.controller.NaviStatusController.adjustAnnotationOperation_aroundBody20(((com.ellaza.android.controller.NaviStatusController) state[0]), Conversions.booleanValue(state[1]), ((JoinPoint) state[2]));
		return null;
	}
}
