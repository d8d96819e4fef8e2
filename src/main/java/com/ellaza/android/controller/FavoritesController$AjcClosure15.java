package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoritesController$AjcClosure15 extends AroundClosure {

	public FavoritesController$AjcClosure15(Object[] os) {
		super(os);
	}

	@Override
	public Object run(Object[] os) {
		Object[] state = this.state;
		// state holds the controller and the join point, in the order intMdata packed them.
		FavoritesController.intMdataBody((FavoritesController)state[0],(JoinPoint)state[(1)]);
		return null;
	}
}
