package com.ellaza.android.controller;

import com.ellaza.navi.VehicleInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TruckInformationSettingController$AjcClosure3 extends AroundClosure {
	public TruckInformationSettingController$AjcClosure3(Object[] args) { super(args); }

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		// Indices must match setWHVehicleInfo's array: controller at 0, vehicle info at 1, join
		// point at 2.
		TruckInformationSettingController.setVehicleInfoBody((TruckInformationSettingController)state[0], (VehicleInfo)state[1], (JoinPoint)state[2]);
		return null;
	}
}
