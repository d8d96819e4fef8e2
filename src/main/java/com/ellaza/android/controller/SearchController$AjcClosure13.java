/*
 * An AspectJ around closure for changeCity(Poi). Its run method casts state slots 0 to 2 back to
 * the controller, the city Poi and the join point, then calls changeCityPoiAroundBody and returns
 * null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchController$AjcClosure13 extends AroundClosure {
	public SearchController$AjcClosure13(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.SearchController.changeCityPoiAroundBody(
				((com.ellaza.android.controller.SearchController) state[0]),
				((com.ellaza.android.query.bean.Poi) state[1]),
				((org.aspectj.lang.JoinPoint) state[2]));
		return null;
	}
}
