/*
 * Around-advice closure: when the advice proceeds, it takes the controller from state slot 0 and
 * the join point from slot 1, then runs the empty init body.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviController$AjcClosure1 extends AroundClosure {

	public NaviController$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NaviController controller = (NaviController)state[0];
		JoinPoint point = (JoinPoint)state[1];
		NaviController.initBody(controller, point);
		return null;
	}
}
