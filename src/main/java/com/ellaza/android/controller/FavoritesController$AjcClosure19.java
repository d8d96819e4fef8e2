package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoritesController$AjcClosure19 extends AroundClosure {

	public FavoritesController$AjcClosure19(Object[] os) {
		super(os);
	}

	@Override
	public Object run(Object[] os) {
		Object[] state = this.state;
		// state holds the controller and the join point, in the order updateSharePreference packed
		// them.
		FavoritesController.updateSharePreferenceBody((FavoritesController)state[0],(JoinPoint)state[1]);
		return null;
	}
}
