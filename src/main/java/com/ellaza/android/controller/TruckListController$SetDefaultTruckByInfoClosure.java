package com.ellaza.android.controller;

import com.ellaza.android.bean.truck.Information;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for setDefaultTruck(Information). It casts state[1] back to Information and
 * passes it to the body.
 */
@SuppressWarnings("all")
public class TruckListController$SetDefaultTruckByInfoClosure extends AroundClosure {
  public TruckListController$SetDefaultTruckByInfoClosure(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    TruckListController.setDefaultTruckBody((TruckListController) state[0], (Information) state[1], (JoinPoint) state[2]);
    return null;
  }
}
