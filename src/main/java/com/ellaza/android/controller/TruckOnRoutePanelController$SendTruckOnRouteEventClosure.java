package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for sendTruckOnRouteEvent. Proceeding runs the body with the stored controller
 * and join point.
 */
@SuppressWarnings("all")
public class TruckOnRoutePanelController$SendTruckOnRouteEventClosure extends AroundClosure {
  public TruckOnRoutePanelController$SendTruckOnRouteEventClosure(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    TruckOnRoutePanelController.sendTruckOnRouteEventBody((TruckOnRoutePanelController) state[0], (JoinPoint) state[1]);
    return null;
  }
}
