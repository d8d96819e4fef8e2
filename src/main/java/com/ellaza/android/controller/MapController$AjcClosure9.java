package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MapController$AjcClosure9 extends AroundClosure {
     public MapController$AjcClosure9(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Unboxes the heading from state[1]; run returns null whatever the body does.
          MapController.setHeading_aroundBody8(
               (MapController) state[0], Conversions.floatValue(state[1]),
               (JoinPoint) state[2]);
          return null;
     }
}
