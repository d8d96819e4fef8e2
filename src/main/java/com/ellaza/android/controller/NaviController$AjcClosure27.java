/*
 * Around-advice closure for changeCarScaleFactor: when the advice proceeds, it unboxes the float
 * scale factor from slot 1 and passes it with the controller and join point to the body.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NaviController$AjcClosure27 extends AroundClosure {

	public NaviController$AjcClosure27(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NaviController controller = (NaviController)state[0];
		float scaleFactor = Conversions.floatValue(state[1]);
		JoinPoint point = (JoinPoint)state[2];
		NaviController.changeCarScaleFactorBody(controller, scaleFactor, point);
		return null;
	}
}
