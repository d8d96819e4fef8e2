/*
 * Holds a setPoiClickEnabled_aroundBody0 call as an AspectJ AroundClosure, so around advice can
 * run it later with the stored arguments.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AnnotationPanelController$AjcClosure1
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure1(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    // State holds the controller, the boxed flag and the join point, in that order;
    // Conversions.booleanValue unboxes the flag.
    AnnotationPanelController.setPoiClickEnabled_aroundBody0((AnnotationPanelController) this.state[0], Conversions.booleanValue(this.state[1]), (JoinPoint) this.state[2]);
    return null;
  }
}
