/*
 * An AspectJ around closure for getSuggests. Its run method reads five state slots: controller,
 * suggest type, search bean, generic listener and join point. It passes them to
 * getSuggestsAroundBody, so getSuggests must build the array in exactly this order.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchController$AjcClosure5 extends AroundClosure {
	public SearchController$AjcClosure5(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.SearchController.getSuggestsAroundBody(
				((com.ellaza.android.controller.SearchController) state[0]),
				((com.ellaza.android.controller.SearchController.SuggestType) state[1]),
				((com.ellaza.android.bean.search.SearchInfoBean) state[2]),
				((com.ellaza.android.mapbarmap.util.listener.Listener.GenericListener) state[3]),
				((org.aspectj.lang.JoinPoint) state[4]));
		return null;
	}
}
