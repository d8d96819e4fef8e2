/*
 * An AspectJ around closure for goToMapCity. Its run method passes state slot 1 on as a plain
 * Object without a cast, together with the controller and join point, to goToMapCityAroundBody.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchController$AjcClosure9 extends AroundClosure {
	public SearchController$AjcClosure9(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.SearchController.goToMapCityAroundBody(
				((com.ellaza.android.controller.SearchController) state[0]),
				state[1], ((org.aspectj.lang.JoinPoint) state[2]));
		return null;
	}
}
