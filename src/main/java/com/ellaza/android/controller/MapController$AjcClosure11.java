package com.ellaza.android.controller;

import android.graphics.Rect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure11 extends AroundClosure {
     public MapController$AjcClosure11(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Slot order is fixed as target, Rect, join point; a slot holding the wrong type throws
          // ClassCastException here.
          MapController.fitWorldArea_aroundBody10(
               (MapController) state[0], (Rect) state[1],
               (JoinPoint) state[2]);
          return null;
     }
}
