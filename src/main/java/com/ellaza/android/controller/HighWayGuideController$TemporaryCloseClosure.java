package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HighWayGuideController$TemporaryCloseClosure extends AroundClosure {
	public HighWayGuideController$TemporaryCloseClosure(java.lang.Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		java.lang.Object[] state = (java.lang.Object[])this.state;
		// State layout is {controller, boxed close flag, join point}, built in that order by
		// temporaryClose. Args is unused.
		HighWayGuideController.doTemporaryClose((com.ellaza.android.controller.HighWayGuideController) state[0],  Conversions.booleanValue(state[1]),  (JoinPoint) state[2]);
		return null;
	}
}
