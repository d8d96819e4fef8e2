/*
 * Stores a showAnnotationPanel_aroundBody16 call as an AspectJ AroundClosure; run takes the
 * controller from state[0] and the join point from state[1].
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnnotationPanelController$AjcClosure17
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure17(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    AnnotationPanelController.showAnnotationPanel_aroundBody16((AnnotationPanelController) this.state[0], (JoinPoint) this.state[1]);
    return null;
  }
}
