package com.ellaza.android.controller;

import com.ellaza.map.MapState;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure17 extends AroundClosure {
     public MapController$AjcClosure17(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Arguments come from this.state, so the args passed to run are never read.
          MapController.setMapState_aroundBody16(
               (MapController) state[0],
               (MapState) state[1], (JoinPoint) state[2]);
          return null;
     }
}
