/*
 * Resumes removeRefreshListener for around advice: the static body is handed the controller, the
 * OnRefresh listener to remove and the join point, read from the state array in order.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviStatusController$AjcClosure3 extends AroundClosure {

	public NaviStatusController$AjcClosure3(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.NaviStatusController.removeRefreshListener_aroundBody2(((com.ellaza.android.controller.NaviStatusController) state[0]), ((com.ellaza.android.controller.NaviStatusController.OnRefresh) state[1]), ((JoinPoint) state[2]));
		return null;
	}
}
