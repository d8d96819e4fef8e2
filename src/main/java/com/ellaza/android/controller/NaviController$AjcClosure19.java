/*
 * Around-advice closure for setVoicePlayMode: when the advice proceeds, it reads the controller
 * from slot 0, unboxes the int mode from slot 1, and passes both to the body.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NaviController$AjcClosure19 extends AroundClosure {

	public NaviController$AjcClosure19(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NaviController controller = (NaviController)state[0];
		int type = Conversions.intValue(state[1]);
		JoinPoint point = (JoinPoint)state[2];
		NaviController.setVoicePlayModeBody(controller, type, point);
		return null;
	}
}
