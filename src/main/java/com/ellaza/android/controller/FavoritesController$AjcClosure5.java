package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoritesController$AjcClosure5 extends AroundClosure {

	public FavoritesController$AjcClosure5(Object[] os) {
		super(os);
	}

	@Override
	public Object run(Object[] os) {
		Object[] state = this.state;
		// state[1] is cast back to favoritesViewerMode. The order matches the array setViewerType
		// built.
		FavoritesController.setViewerTypeBody((FavoritesController)state[0],
				(FavoritesController.favoritesViewerMode) state[1],(JoinPoint)state[(2)]);
		return null;
	}
}
