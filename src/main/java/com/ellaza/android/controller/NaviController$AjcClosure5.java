/*
 * Around-advice closure for enableTMC: when the advice proceeds, it reads the controller and join
 * point from state slots 0 and 1 and runs the body that enables TMC.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviController$AjcClosure5 extends AroundClosure {

	public NaviController$AjcClosure5(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NaviController controller = (NaviController)state[0];
		JoinPoint point = (JoinPoint)state[1];
		NaviController.enableTMCBody(controller, point);
		return null;
	}
}
