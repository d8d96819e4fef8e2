package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TruckInformationSettingController$AjcClosure5 extends AroundClosure {
	public TruckInformationSettingController$AjcClosure5(Object[] args) { super(args); }

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		// Indices must match changeVehicleInfo's array: controller at 0, join point at 1.
		TruckInformationSettingController.changeVehicleInfoBody((TruckInformationSettingController)state[0], (JoinPoint)state[1]);
		return null;
	}
}
