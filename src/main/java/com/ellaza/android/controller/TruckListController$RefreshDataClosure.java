package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for refreshData. Proceeding runs the body with the stored controller and join
 * point.
 */
@SuppressWarnings("all")
public class TruckListController$RefreshDataClosure extends AroundClosure {
  public TruckListController$RefreshDataClosure(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    TruckListController.refreshDataBody((TruckListController) state[0], (JoinPoint) state[1]);
    return null;
  }
}
