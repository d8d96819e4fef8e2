package com.ellaza.android.controller;

import com.ellaza.android.manager.LockMapMode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MapController$AjcClosure31 extends AroundClosure {
     public MapController$AjcClosure31(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // Overload of lockMapMode with a boolean: the slots are target, mode, boxed boolean and
          // join point, so the join point sits at state[3].
          MapController.lockMapMode_aroundBody30(
               (MapController) state[0],
               (LockMapMode) state[1], Conversions.booleanValue(state[2]),
               (JoinPoint) state[3]);
          return null;
     }
}
