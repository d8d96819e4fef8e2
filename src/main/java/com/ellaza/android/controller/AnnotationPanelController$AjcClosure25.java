/*
 * Stores a showTruckAnnotationPanel_aroundBody24 call as an AspectJ AroundClosure; run takes the
 * controller and join point from state and returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnnotationPanelController$AjcClosure25
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure25(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    AnnotationPanelController.showTruckAnnotationPanel_aroundBody24((AnnotationPanelController) this.state[0], (JoinPoint) this.state[1]);
    return null;
  }
}
