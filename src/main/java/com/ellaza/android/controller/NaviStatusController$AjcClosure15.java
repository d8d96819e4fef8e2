/*
 * Resumes setNaviLockMapMode for around advice by unpacking the controller, the LockMapMode and
 * the join point from the state array, in that slot order, into the static body.
 */
package com.ellaza.android.controller;

import com.ellaza.android.manager.LockMapMode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviStatusController$AjcClosure15 extends AroundClosure {

	public NaviStatusController$AjcClosure15(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.NaviStatusController.setNaviLockMapMode_aroundBody14(((com.ellaza.android.controller.NaviStatusController) state[0]), ((LockMapMode) state[1]), ((JoinPoint) state[2]));
		return null;
	}
}
