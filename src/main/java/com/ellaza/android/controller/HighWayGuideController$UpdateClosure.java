package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HighWayGuideController$UpdateClosure extends AroundClosure {
	public HighWayGuideController$UpdateClosure(java.lang.Object[] args) {
		super(args);
	}

	/**
	 * Uses the captured state {controller, join point} and ignores args. Returns null because
	 * update is void.
	 */
	public java.lang.Object run(java.lang.Object[] args) {
		java.lang.Object[] state = (java.lang.Object[])this.state;
		HighWayGuideController.doUpdate((com.ellaza.android.controller.HighWayGuideController) state[0],  (JoinPoint) state[1]);
		return null;
	}
}
