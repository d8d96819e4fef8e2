package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportChoosePointController$AjcClosure5 extends
		AroundClosure {	public ReportChoosePointController$AjcClosure5(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			// State is the constructor array: [0] controller, [1] join point, the order used by
			// getCursorPointPoiObject.
			Object[] state = this.state;
			ReportChoosePointController.doGetCursorPointPoiObject((ReportChoosePointController) state[0],(JoinPoint) state[1]);
			return null;
		}
	}
