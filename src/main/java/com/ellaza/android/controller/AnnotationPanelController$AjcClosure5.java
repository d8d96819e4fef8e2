/*
 * Stores an onPoiClicked_aroundBody4 call as an AspectJ AroundClosure that around advice can run
 * later.
 */
package com.ellaza.android.controller;

import com.ellaza.android.listener.POIEventInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnnotationPanelController$AjcClosure5
  extends AroundClosure
{
  public AnnotationPanelController$AjcClosure5(Object[] args)
  {
    super(args);
  }

  
  public Object run(Object[] args)
  {
    // The controller, the POIEventInfo and the join point come from state, in that order; run's
    // args are not read.
    AnnotationPanelController.onPoiClicked_aroundBody4((AnnotationPanelController) this.state[0], (POIEventInfo) this.state[1], (JoinPoint) this.state[2]);
    return null;
  }
}
