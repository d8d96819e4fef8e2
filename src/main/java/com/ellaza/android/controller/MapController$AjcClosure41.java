package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MapController$AjcClosure41 extends AroundClosure {
     public MapController$AjcClosure41(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // state[1] must be a boxed Boolean; Conversions.booleanValue unboxes it for the zoomIn
          // body.
          MapController.zoomIn_aroundBody40(
               (MapController) state[0], Conversions.booleanValue(state[1]),
               (JoinPoint) state[2]);
          return null;
     }
}
