/*
 * Around-advice closure for clearNaviData: when the advice proceeds, it reads the controller and
 * join point from state slots 0 and 1 and runs the clearing body.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviController$AjcClosure3 extends AroundClosure {

	public NaviController$AjcClosure3(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NaviController controller = (NaviController)state[0];
		JoinPoint point = (JoinPoint)state[1];
		NaviController.clearNaviDataBody(controller, point);
		return null;
	}
}
