/*
 * Resumes startNavi for around advice, handing the static body the controller in state slot 0 and
 * the join point in slot 1.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NaviStatusController$AjcClosure39 extends AroundClosure {

	public NaviStatusController$AjcClosure39(Object[] a) {
		super(a);
	}

	@Override
	public java.lang.Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.NaviStatusController.startNavi_aroundBody38(((com.ellaza.android.controller.NaviStatusController) state[0]), ((JoinPoint) state[1]));
		return null;
	}
}
