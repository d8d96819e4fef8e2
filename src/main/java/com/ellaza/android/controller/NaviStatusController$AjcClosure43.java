/*
 * Resumes setSimulationSpeed for around advice; the speed sits boxed in state slot 1 and is
 * unboxed to a float by Conversions before the static body is called.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NaviStatusController$AjcClosure43 extends AroundClosure {

	public NaviStatusController$AjcClosure43(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.NaviStatusController.setSimulationSpeed_aroundBody42(((com.ellaza.android.controller.NaviStatusController) state[0]), Conversions.floatValue(state[1]), ((JoinPoint) state[2]));
		return null;
	}
}
