/*
 * An AspectJ around closure for setmTopicUrl. Its run method takes the controller, the new topic
 * URL and the join point from the state array, in that order, and passes them to
 * setTopicUrlAroundBody.
 */
package com.ellaza.android.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchController$AjcClosure3 extends AroundClosure {
	public SearchController$AjcClosure3(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		com.ellaza.android.controller.SearchController.setTopicUrlAroundBody(
				((com.ellaza.android.controller.SearchController) state[0]),
				((java.lang.String) state[1]),
				((org.aspectj.lang.JoinPoint) state[2]));
		return null;
	}
}
