/*
 * Wraps a setPoiItem_aroundBody52 call as an AspectJ AroundClosure that around advice can run
 * later.
 */
package com.ellaza.android.controller;

import com.ellaza.mapdal.PoiItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnnotationPanelController$AjcClosure53
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure53(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    // State holds controller, PoiItem and join point, in that order; run ignores its args
    // parameter and returns null.
    AnnotationPanelController.setPoiItem_aroundBody52((AnnotationPanelController) this.state[0], (PoiItem) this.state[1], (JoinPoint) this.state[2]);
    return null;
  }
}
