package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure33 extends AroundClosure {
     public MapController$AjcClosure33(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Only the target and join point are captured; highlightRoute takes no arguments here.
          MapController.highlightRoute_aroundBody32(
               (MapController) state[0], (JoinPoint) state[1]);
          return null;
     }
}
