package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure35 extends AroundClosure {
     public MapController$AjcClosure35(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // No arguments: state[0] is the target and state[1] the join point.
          MapController.compassSwitch_aroundBody34(
               (MapController) state[0], (JoinPoint) state[1]);
          return null;
     }
}
