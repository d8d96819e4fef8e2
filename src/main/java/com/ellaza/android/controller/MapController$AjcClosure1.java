package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MapController$AjcClosure1 extends AroundClosure {
     public MapController$AjcClosure1(Object[] args) {
          super(args);
     }
 
     /**
      * Replays the call from the captured state, not from args: target, boxed boolean, then join
      * point, in that slot order.
      */
     public Object run(Object[] args) {
          Object[] state = this.state;
          MapController.setbMoveWhileLongpress_aroundBody0(
               (MapController) state[0], Conversions.booleanValue(state[1]),
               (JoinPoint) state[2]);
          return null;
     }
}
