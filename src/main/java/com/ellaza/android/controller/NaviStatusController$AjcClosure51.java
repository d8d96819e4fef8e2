/*
 * Resumes selectedRoute for around advice; the int argument is kept boxed in state slot 1 and
 * unboxed with Conversions.intValue before the static body runs.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NaviStatusController$AjcClosure51 extends AroundClosure {

	public NaviStatusController$AjcClosure51(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.NaviStatusController.selectedRoute_aroundBody50(((com.ellaza.android.controller.NaviStatusController) state[0]), Conversions.intValue(state[1]), ((JoinPoint) state[2]));
		return null;
	}
}
