/*
 * An AspectJ around closure for setmSearchUrl. Its run method takes the controller, the new URL
 * and the join point from the state array, in that order, and passes them to
 * setSearchUrlAroundBody.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchController$AjcClosure1 extends AroundClosure {
	public SearchController$AjcClosure1(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.SearchController.setSearchUrlAroundBody(
				((com.ellaza.android.controller.SearchController) state[0]),
				((java.lang.String) state[1]),
				((org.aspectj.lang.JoinPoint) state[2]));
		return null;
	}
}
