/*
 * Around-advice closure for enableDesignVoid: it unboxes the int module from slot 1 and the
 * boolean from slot 2, with the join point in slot 3, so enableDesignVoid must build its array in
 * that order.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NaviController$AjcClosure21 extends AroundClosure {

	public NaviController$AjcClosure21(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NaviController controller = (NaviController)state[0];
		int module = Conversions.intValue(state[1]);
		boolean mode = Conversions.booleanValue(state[2]);
		JoinPoint point = (JoinPoint)state[3];
		NaviController.enableDesignVoidBody(controller, module, mode, point);
		return null;
	}
}
