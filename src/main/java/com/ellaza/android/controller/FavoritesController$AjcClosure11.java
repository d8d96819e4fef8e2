package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FavoritesController$AjcClosure11 extends AroundClosure {

	public FavoritesController$AjcClosure11(Object[] os) {
		super(os);
	}

	@Override
	public Object run(Object[] os) {
		Object[] state = this.state;
		// state[2] is the boxed updateTime. Conversions.longValue unboxes it before setTopBody
		// runs.
		FavoritesController.setTopBody((FavoritesController)state[0],(Poi) state[1],
				Conversions.longValue(state[2]),(JoinPoint)state[3]);
		return null;
	}
}
