package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MapController$AjcClosure19 extends AroundClosure {
     public MapController$AjcClosure19(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Conversions.floatValue unboxes state[1], since the zoom level is stored boxed in the
          // state array.
          MapController.setMapZoomLevel_aroundBody18(
               (MapController) state[0], Conversions.floatValue(state[1]),
               (JoinPoint) state[2]);
          return null;
     }
}
