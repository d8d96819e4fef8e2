package com.ellaza.android.controller;

import com.ellaza.android.manager.LockMapMode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure29 extends AroundClosure {
     public MapController$AjcClosure29(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Calls the single-argument lockMapMode body; closure 31 covers the overload with an
          // extra boolean.
          MapController.lockMapMode_aroundBody28(
               (MapController) state[0],
               (LockMapMode) state[1], (JoinPoint) state[2]);
          return null;
     }
}
