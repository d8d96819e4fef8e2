package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HighWayGuideController$SetShowClosure extends AroundClosure {
	public HighWayGuideController$SetShowClosure(java.lang.Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		java.lang.Object[] state = (java.lang.Object[])this.state;
		// state[1] holds the boxed flag from setShow. It is unboxed here before the body runs, and
		// the method returns null.
		HighWayGuideController.doSetShow((com.ellaza.android.controller.HighWayGuideController) state[0],  Conversions.booleanValue(state[1]),  (JoinPoint) state[2]);
		return null;
	}
}
