package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoritesController$AjcClosure17 extends AroundClosure {

	public FavoritesController$AjcClosure17(Object[] os) {
		super(os);
	}

	@Override
	public Object run(Object[] os) {
		Object[] state = this.state;
		// state holds the controller and the join point, in the order reOrder packed them.
		FavoritesController.reOrderBody((FavoritesController)state[0],(JoinPoint)state[1]);
		return null;
	}
}
