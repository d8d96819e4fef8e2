package com.ellaza.android.controller;

import com.ellaza.android.intermediate.map.MapManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RoamingMapStyleController$AjcClosure3 extends
		AroundClosure {	public RoamingMapStyleController$AjcClosure3(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			Object[] state = this.state;
			// State is the constructor array: [0] controller, [1] MapManager style, [2] join
			// point, the order used by the private setter.
			RoamingMapStyleController.doSetRoamingMapStyle((RoamingMapStyleController) state[0],(MapManager.RoamingMapStyle)state[1],(JoinPoint) state[2]);
			return null;
		}
	}
