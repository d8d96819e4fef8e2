/*
 * An AspectJ around closure for the private changeCity(DistrictSwapResult). Its run method takes
 * the controller, the district result and the join point from state slots 0 to 2 and passes them
 * to changeCityDistrictAroundBody. It ignores its own args.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchController$AjcClosure11 extends AroundClosure {
	public SearchController$AjcClosure11(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.SearchController
				.changeCityDistrictAroundBody(
						((com.ellaza.android.controller.SearchController) state[0]),
						((com.ellaza.android.query.bean.DistrictSwapResult) state[1]),
						((org.aspectj.lang.JoinPoint) state[2]));
		return null;
	}
}
