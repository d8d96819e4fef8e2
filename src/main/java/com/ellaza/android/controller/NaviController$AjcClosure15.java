/*
 * Around-advice closure for enableNaviWalkVoice: when the advice proceeds, it reads the controller
 * and join point from state slots 0 and 1 and runs that body.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviController$AjcClosure15 extends AroundClosure {

	public NaviController$AjcClosure15(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NaviController controller = (NaviController)state[0];
		JoinPoint point = (JoinPoint)state[1];
		NaviController.enableNaviWalkVoiceBody(controller, point);
		return null;
	}
}
