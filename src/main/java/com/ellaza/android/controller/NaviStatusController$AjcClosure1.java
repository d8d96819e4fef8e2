/*
 * Lets around advice resume addRefreshListener: run reads the array passed at construction and
 * calls the static body with the controller, the OnRefresh listener and the join point.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviStatusController$AjcClosure1 extends AroundClosure {

	public NaviStatusController$AjcClosure1(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		// The args parameter is never read; every value comes from this captured state.
		Object[] state = this.state;
		com.ellaza.android.controller.NaviStatusController.addRefreshListener_aroundBody0(((com.ellaza.android.controller.NaviStatusController) state[0]), ((com.ellaza.android.controller.NaviStatusController.OnRefresh) state[1]), ((JoinPoint) state[2]));
		return null;
	}
}
