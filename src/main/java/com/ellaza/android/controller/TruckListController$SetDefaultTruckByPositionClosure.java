package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for setDefaultTruck(int, int). It unboxes vehicleType and position from state[1]
 * and state[2] before calling the body.
 */
@SuppressWarnings("all")
public class TruckListController$SetDefaultTruckByPositionClosure extends AroundClosure {
  public TruckListController$SetDefaultTruckByPositionClosure(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    TruckListController.setDefaultTruckByPositionBody((TruckListController) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
    return null;
  }
}
