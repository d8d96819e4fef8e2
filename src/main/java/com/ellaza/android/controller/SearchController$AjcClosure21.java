/*
 * An AspectJ around closure for setLastCity. Its run method casts state slots 0 to 2 back to the
 * controller, the PoiCity and the join point, then calls setLastCityAroundBody and returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchController$AjcClosure21 extends AroundClosure {
	public SearchController$AjcClosure21(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.SearchController.setLastCityAroundBody(
				((com.ellaza.android.controller.SearchController) state[0]),
				((com.ellaza.android.query.bean.PoiCity) state[1]),
				((org.aspectj.lang.JoinPoint) state[2]));
		return null;
	}
}
