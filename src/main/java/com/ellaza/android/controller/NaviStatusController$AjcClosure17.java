/*
 * Resumes setElectroneyeLockMapMode for around advice: run casts state slots 0 to 2 to the
 * controller, the LockMapMode and the JoinPoint and passes them to the static body.
 */
package com.ellaza.android.controller;

import com.ellaza.android.manager.LockMapMode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviStatusController$AjcClosure17 extends AroundClosure {

	public NaviStatusController$AjcClosure17(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.NaviStatusController.setElectroneyeLockMapMode_aroundBody16(((com.ellaza.android.controller.NaviStatusController) state[0]), ((LockMapMode) state[1]), ((JoinPoint) state[2]));
		return null;
	}
}
