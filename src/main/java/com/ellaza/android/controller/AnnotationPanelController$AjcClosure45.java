/*
 * Wraps a setClickOperation_aroundBody44 call as an AspectJ AroundClosure that around advice can
 * run later.
 */
package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AnnotationPanelController$AjcClosure45
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure45(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    // Reads the controller, the boxed flag and the join point from state, in that order, and
    // unboxes the flag first.
    AnnotationPanelController.setClickOperation_aroundBody44((AnnotationPanelController) this.state[0], Conversions.booleanValue(this.state[1]), (JoinPoint) this.state[2]);
    return null;
  }
}
