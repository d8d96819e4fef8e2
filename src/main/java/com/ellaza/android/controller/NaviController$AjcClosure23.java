/*
 * Around-advice closure for changeCarLogo: the icon String in slot 1 needs only a cast, no
 * unboxing, and goes unchanged to the car icon body.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviController$AjcClosure23 extends AroundClosure {

	public NaviController$AjcClosure23(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NaviController controller = (NaviController)state[0];
		String carIcon = (String)state[1];
		JoinPoint point = (JoinPoint)state[2];
		NaviController.changeCarLogoBody(controller, carIcon, point);
		return null;
	}
}
