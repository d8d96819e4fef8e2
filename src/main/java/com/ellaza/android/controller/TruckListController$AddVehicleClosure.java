package com.ellaza.android.controller;

import com.ellaza.android.bean.truck.Information;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for addVehicle. state[1] holds the Information argument, which may be null.
 */
@SuppressWarnings("all")
public class TruckListController$AddVehicleClosure extends AroundClosure {
  public TruckListController$AddVehicleClosure(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    TruckListController.addVehicleBody((TruckListController) state[0], (Information) state[1], (JoinPoint) state[2]);
    return null;
  }
}
