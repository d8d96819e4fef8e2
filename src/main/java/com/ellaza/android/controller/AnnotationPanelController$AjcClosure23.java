/*
 * Holds a showEnrouteAnnotationPanel_aroundBody22 call as an AspectJ AroundClosure; run reads the
 * controller from state[0] and the join point from state[1].
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnnotationPanelController$AjcClosure23
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure23(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    AnnotationPanelController.showEnrouteAnnotationPanel_aroundBody22((AnnotationPanelController) this.state[0], (JoinPoint) this.state[1]);
    return null;
  }
}
