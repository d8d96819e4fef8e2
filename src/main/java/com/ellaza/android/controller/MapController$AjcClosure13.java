package com.ellaza.android.controller;

import android.graphics.Rect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure13 extends AroundClosure {
     public MapController$AjcClosure13(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Two Rect slots follow the target; swapping state[1] and state[2] would still cast but
          // pass them reversed.
          MapController.fitWorldAreaToRect_aroundBody12(
               (MapController) state[0], (Rect) state[1],
               (Rect) state[2], (JoinPoint) state[3]);
          return null;
     }
}
