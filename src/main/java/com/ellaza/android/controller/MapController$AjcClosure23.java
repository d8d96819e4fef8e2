package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MapController$AjcClosure23 extends AroundClosure {
     public MapController$AjcClosure23(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Two boxed floats sit in slots 1 and 2, so the join point moves to slot 3.
          MapController.setOffCenterRatio_aroundBody22(
               (MapController) state[0], Conversions.floatValue(state[1]),
               Conversions.floatValue(state[2]), (JoinPoint) state[3]);
          return null;
     }
}
