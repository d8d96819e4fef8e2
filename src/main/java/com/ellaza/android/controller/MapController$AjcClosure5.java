package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MapController$AjcClosure5 extends AroundClosure {
     public MapController$AjcClosure5(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // The elevation is stored boxed in state[1] and is unboxed to float for the body call.
          MapController.setElevation_aroundBody4(
               (MapController) state[0], Conversions.floatValue(state[1]),
               (JoinPoint) state[2]);
          return null;
     }
}
