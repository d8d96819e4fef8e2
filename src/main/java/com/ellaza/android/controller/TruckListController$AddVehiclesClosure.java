package com.ellaza.android.controller;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for addVehicles. It casts state[1] back to List and passes it on unchanged.
 */
@SuppressWarnings("all")
public class TruckListController$AddVehiclesClosure extends AroundClosure {
  public TruckListController$AddVehiclesClosure(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    TruckListController.addVehiclesBody((TruckListController) state[0], (List) state[1], (JoinPoint) state[2]);
    return null;
  }
}
