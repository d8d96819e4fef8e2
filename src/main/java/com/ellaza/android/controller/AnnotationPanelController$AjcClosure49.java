/*
 * Holds a setPoiObject_aroundBody48 call as an AspectJ AroundClosure that around advice can run
 * later.
 */
package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnnotationPanelController$AjcClosure49
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure49(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    // State order is controller, Poi, join point; run reads only state and returns null.
    AnnotationPanelController.setPoiObject_aroundBody48((AnnotationPanelController) this.state[0], (Poi) this.state[1], (JoinPoint) this.state[2]);
    return null;
  }
}
