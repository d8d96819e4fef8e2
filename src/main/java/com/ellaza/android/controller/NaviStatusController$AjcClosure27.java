/*
 * Resumes exitNavi for around advice; the static body receives the controller, the boolean from
 * state slot 1 unboxed by Conversions, and the join point from slot 2.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NaviStatusController$AjcClosure27 extends AroundClosure {

	public NaviStatusController$AjcClosure27(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.NaviStatusController.exitNavi_aroundBody26(((com.ellaza.android.controller.NaviStatusController) state[0]), Conversions.booleanValue(state[1]), ((JoinPoint) state[2]));
		return null;
	}
}
