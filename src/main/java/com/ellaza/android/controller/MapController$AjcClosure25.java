package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure25 extends AroundClosure {
     public MapController$AjcClosure25(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // With no arguments, the state holds only the target and the join point.
          MapController.disEnableCompass3D_aroundBody24(
               (MapController) state[0], (JoinPoint) state[1]);
          return null;
     }
}
