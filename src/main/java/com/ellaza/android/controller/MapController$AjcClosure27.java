package com.ellaza.android.controller;

import android.graphics.Point;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure27 extends AroundClosure {
     public MapController$AjcClosure27(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // state[1] is cast to Point; the body receives the same object that the state array
          // holds.
          MapController.setMapCenter_aroundBody26(
               (MapController) state[0], (Point) state[1],
               (JoinPoint) state[2]);
          return null;
     }
}
