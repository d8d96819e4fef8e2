package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FavoritesController$AjcClosure3 extends AroundClosure {

	public FavoritesController$AjcClosure3(Object[] os) {
		super(os);
	}

	@Override
	public Object run(Object[] os) {
		Object[] state = this.state;
		// state[1] is the boxed initFlag. Conversions.booleanValue unboxes it before the body
		// runs.
		FavoritesController.updateFavoritesDataBody((FavoritesController)state[0],
				Conversions.booleanValue(state[1]),(JoinPoint) state[(2)]);
		return null;
	}
}
