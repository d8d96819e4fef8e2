/*
 * Holds a hideTruckAnnotationPanel_aroundBody32 call as an AspectJ AroundClosure; run takes the
 * controller and join point from state and returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnnotationPanelController$AjcClosure33
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure33(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    AnnotationPanelController.hideTruckAnnotationPanel_aroundBody32((AnnotationPanelController) this.state[0], (JoinPoint) this.state[1]);
    return null;
  }
}
