package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure39 extends AroundClosure {
     public MapController$AjcClosure39(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Same two-slot layout as the trash closure: the target, then the join point.
          MapController.trashToMap_aroundBody38(
               (MapController) state[0], (JoinPoint) state[1]);
          return null;
     }
}
