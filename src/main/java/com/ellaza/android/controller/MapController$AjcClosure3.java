package com.ellaza.android.controller;

import android.graphics.Rect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure3 extends AroundClosure {
     public MapController$AjcClosure3(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // The target is always state[0]; the Rect and the join point follow in slots 1 and 2.
          MapController.setMapBoundArea_aroundBody2(
               (MapController) state[0], (Rect) state[1],
               (JoinPoint) state[2]);
          return null;
     }
}
