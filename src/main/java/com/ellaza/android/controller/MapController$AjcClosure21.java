package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MapController$AjcClosure21 extends AroundClosure {
     public MapController$AjcClosure21(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // The boolean is stored boxed in state[1] and is unboxed before the body call.
          MapController.enableTraffic_aroundBody20(
               (MapController) state[0], Conversions.booleanValue(state[1]),
               (JoinPoint) state[2]);
          return null;
     }
}
