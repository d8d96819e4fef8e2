package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for hideTruckOnRoutePanel. Proceeding runs the body with the stored controller
 * and join point.
 */
@SuppressWarnings("all")
public class TruckOnRoutePanelController$HideTruckOnRoutePanelClosure extends AroundClosure {
  public TruckOnRoutePanelController$HideTruckOnRoutePanelClosure(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    TruckOnRoutePanelController.hideTruckOnRoutePanelBody((TruckOnRoutePanelController) state[0], (JoinPoint) state[1]);
    return null;
  }
}
