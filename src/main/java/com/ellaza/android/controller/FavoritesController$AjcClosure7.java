package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FavoritesController$AjcClosure7 extends AroundClosure {

	public FavoritesController$AjcClosure7(Object[] os) {
		super(os);
	}

	@Override
	public Object run(Object[] os) {
		Object[] state = this.state;
		// state[1] is the boxed pos. Conversions.intValue unboxes it before deleteFavoriteBody
		// indexes with it.
		FavoritesController.deleteFavoriteBody((FavoritesController)state[0],
				Conversions.intValue(state[1]),(JoinPoint) state[(2)]);
		return null;
	}
}
