package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FavoritesController$AjcClosure9 extends AroundClosure {

	public FavoritesController$AjcClosure9(Object[] os) {
		super(os);
	}

	@Override
	public Object run(Object[] os) {
		Object[] state = this.state;
		// The state order is controller, new name, boxed pos, join point, as renameFavorite packed
		// them.
		FavoritesController.renameFavoriteBody((FavoritesController)state[0],
				(String) state[1],Conversions.intValue(state[2]),(JoinPoint)state[3]);
		return null;
	}
}
