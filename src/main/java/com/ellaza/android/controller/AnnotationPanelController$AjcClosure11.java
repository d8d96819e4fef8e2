/*
 * Holds an inverseGeocode_aroundBody10 call as an AspectJ AroundClosure that around advice can run
 * later.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnnotationPanelController$AjcClosure11
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure11(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    // State order is controller, Point, listener, join point; run reads only state and ignores its
    // args parameter.
    AnnotationPanelController.inverseGeocode_aroundBody10((AnnotationPanelController) this.state[0], (Point) this.state[1], (PoiObjInverseGeocodeListener) this.state[2], (JoinPoint) this.state[3]);
    return null;
  }
}
