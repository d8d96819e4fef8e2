package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoritesController$AjcClosure13 extends AroundClosure {

	public FavoritesController$AjcClosure13(Object[] os) {
		super(os);
	}

	@Override
	public Object run(Object[] os) {
		Object[] state = this.state;
		// state holds the controller, the POI and the join point, in the order undoTop packed
		// them.
		FavoritesController.undoTopBody((FavoritesController)state[0],(Poi)state[1],(JoinPoint)state[2]);
		return null;
	}
}
