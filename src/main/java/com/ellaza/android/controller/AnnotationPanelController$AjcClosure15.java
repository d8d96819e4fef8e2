/*
 * Wraps a hideAnnotationPanel_aroundBody14 call as an AspectJ AroundClosure; run reads the
 * controller and join point from state and returns null.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnnotationPanelController$AjcClosure15
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure15(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    AnnotationPanelController.hideAnnotationPanel_aroundBody14((AnnotationPanelController) this.state[0], (JoinPoint) this.state[1]);
    return null;
  }
}
