/*
 * An AspectJ around closure for the private init. Its run method casts state slot 0 to the
 * controller and slot 1 to the join point, then calls initAroundBody.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchController$AjcClosure19 extends AroundClosure {
	public SearchController$AjcClosure19(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.SearchController.initAroundBody(
				((com.ellaza.android.controller.SearchController) state[0]),
				((org.aspectj.lang.JoinPoint) state[1]));
		return null;
	}
}
