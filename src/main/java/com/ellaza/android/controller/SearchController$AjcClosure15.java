/*
 * An AspectJ around closure for getMyLocPoint. Its run method casts state slot 0 to the controller
 * and slot 1 to the join point, calls getMyLocPointAroundBody, and returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchController$AjcClosure15 extends AroundClosure {
	public SearchController$AjcClosure15(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.SearchController.getMyLocPointAroundBody(
				((com.ellaza.android.controller.SearchController) state[0]),
				((org.aspectj.lang.JoinPoint) state[1]));
		return null;
	}
}
