package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HighWayGuideController$ExpandClosure extends AroundClosure {
	public HighWayGuideController$ExpandClosure(java.lang.Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		java.lang.Object[] state = (java.lang.Object[])this.state;
		// State layout is {controller, boxed expand flag, join point}, built in that order by
		// expand.
		HighWayGuideController.doExpand((com.ellaza.android.controller.HighWayGuideController) state[0],  Conversions.booleanValue(state[1]),  (JoinPoint) state[2]);
		return null;
	}
}
