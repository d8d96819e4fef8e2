/*
 * Resumes newRoute for around advice: the static body receives the controller, a boolean unboxed
 * from slot 1, the NaviConfig from slot 2 and the join point from slot 3.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.NaviConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NaviStatusController$AjcClosure13 extends AroundClosure {

	public NaviStatusController$AjcClosure13(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		Object[] state = this.state;
		// Slot order must match the state array given to the constructor; a wrong type in a cast
		// slot throws ClassCastException.
		com.ellaza.android.controller.NaviStatusController.newRoute_aroundBody12(((com.ellaza.android.controller.NaviStatusController) state[0]), Conversions.booleanValue(state[1]), ((NaviConfig) state[2]), ((JoinPoint) state[3]));
		return null;
	}
}
