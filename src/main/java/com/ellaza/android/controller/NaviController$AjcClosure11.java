/*
 * Around-advice closure for enableGPSVoice: when the advice proceeds, it reads the controller, the
 * boxed flag and the join point from state slots 0 to 2, unboxes the flag and runs that body.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NaviController$AjcClosure11 extends AroundClosure {

	public NaviController$AjcClosure11(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NaviController controller = (NaviController)state[0];
		boolean enable = Conversions.booleanValue(state[1]);
		JoinPoint point = (JoinPoint)state[2];
		NaviController.enableGPSVoiceBody(controller, enable, point);
		return null;
	}
}
