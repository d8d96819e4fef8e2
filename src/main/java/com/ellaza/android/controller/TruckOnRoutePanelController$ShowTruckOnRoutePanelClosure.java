package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for showTruckOnRoutePanel. Proceeding runs the body with the stored controller
 * and join point.
 */
@SuppressWarnings("all")
public class TruckOnRoutePanelController$ShowTruckOnRoutePanelClosure extends AroundClosure {
  public TruckOnRoutePanelController$ShowTruckOnRoutePanelClosure(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    TruckOnRoutePanelController.showTruckOnRoutePanelBody((TruckOnRoutePanelController) state[0], (JoinPoint) state[1]);
    return null;
  }
}
