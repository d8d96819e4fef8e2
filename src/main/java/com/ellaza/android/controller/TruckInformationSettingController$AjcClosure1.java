package com.ellaza.android.controller;

import com.fenmerex.navi.utils.CarsUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TruckInformationSettingController$AjcClosure1 extends AroundClosure {
	public TruckInformationSettingController$AjcClosure1(Object[] args) { super(args); }

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		// Indices must match setmListener's array: controller at 0, listener at 1, join point at
		// 2.
		TruckInformationSettingController.setListenerBody((TruckInformationSettingController)state[0], (CarsUtils.OnDefaultCarChange)state[1], (JoinPoint)state[2]);
		return null;
	}
}
