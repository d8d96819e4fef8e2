package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for setmSearchUrl. It unpacks controller, URL and join point in the order they were
 * packed.
 */
public class SearchController$AjcClosure1 extends AroundClosure {
	public SearchController$AjcClosure1(Object[] state) {
		super(state);
	}

	public Object run(Object[] state) {
		Object[] state1 = this.state;
		com.ellaza.android.controller.SearchController.setSearchUrlAroundBody(
				((com.ellaza.android.controller.SearchController) state1[0]),
				((java.lang.String) state1[1]),
				((org.aspectj.lang.JoinPoint) state1[2]));
		return null;
	}
}
