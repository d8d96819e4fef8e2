/*
 * Holds a setFavClickEnabled_aroundBody2 call as an AspectJ AroundClosure, so around advice can
 * run it later with the stored values.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AnnotationPanelController$AjcClosure3
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure3(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    // State is controller, boxed flag, join point; the flag is unboxed with
    // Conversions.booleanValue, and run's args are ignored.
    AnnotationPanelController.setFavClickEnabled_aroundBody2((AnnotationPanelController) this.state[0], Conversions.booleanValue(this.state[1]), (JoinPoint) this.state[2]);
    return null;
  }
}
