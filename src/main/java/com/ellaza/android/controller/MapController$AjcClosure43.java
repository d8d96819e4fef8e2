package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MapController$AjcClosure43 extends AroundClosure {
     public MapController$AjcClosure43(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // The boxed boolean in state[1] is unboxed before the call, and run always returns null
          // afterwards.
          MapController.OpenAllRegulationLayer_aroundBody42(
               (MapController) state[0], Conversions.booleanValue(state[1]),
               (JoinPoint) state[2]);
          return null;
     }
}
