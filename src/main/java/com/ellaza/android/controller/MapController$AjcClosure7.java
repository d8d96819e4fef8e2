package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MapController$AjcClosure7 extends AroundClosure {
     public MapController$AjcClosure7(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Unboxes the boolean from state[1]; the join point in state[2] is handed through
          // unchanged.
          MapController.setAutoLockAtFirstLocation_aroundBody6(
               (MapController) state[0], Conversions.booleanValue(state[1]),
               (JoinPoint) state[2]);
          return null;
     }
}
