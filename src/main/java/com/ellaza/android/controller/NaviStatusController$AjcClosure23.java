/*
 * Resumes start for around advice, passing the controller, the boolean flag unboxed from state
 * slot 1, and the join point to the static body.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NaviStatusController$AjcClosure23 extends AroundClosure {

	public NaviStatusController$AjcClosure23(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.NaviStatusController.start_aroundBody22(((com.ellaza.android.controller.NaviStatusController) state[0]), Conversions.booleanValue(state[1]), ((JoinPoint) state[2]));
		return null;
	}
}
