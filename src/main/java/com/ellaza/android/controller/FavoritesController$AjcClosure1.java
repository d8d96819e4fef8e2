package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoritesController$AjcClosure1 extends AroundClosure {

	public FavoritesController$AjcClosure1(Object[] os) {
		super(os);
	}

	@Override
	public Object run(Object[] os) {
		Object[] state = this.state;
		// state holds the controller and the join point, in the order initPoi packed them.
		FavoritesController.initPoiBody((FavoritesController)state[0],(JoinPoint) state[(1)]);
		return null;
	}
}
