package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RoamingMapStyleController$AjcClosure1 extends
		AroundClosure {	public RoamingMapStyleController$AjcClosure1(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			Object[] state = this.state;
			// State is the constructor array: [0] controller, [1] boxed index, [2] join point. The
			// index is unboxed back to int.
			RoamingMapStyleController.doSetRoamingMapStyleByIndex((RoamingMapStyleController) state[0],Conversions.intValue(state[1]),(JoinPoint) state[2]);
			return null;
		}
	}
