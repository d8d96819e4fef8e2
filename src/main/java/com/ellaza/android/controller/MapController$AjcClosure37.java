package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure37 extends AroundClosure {
     public MapController$AjcClosure37(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Only the target and join point are unpacked; args is ignored.
          MapController.trash_aroundBody36(
               (MapController) state[0], (JoinPoint) state[1]);
          return null;
     }
}
