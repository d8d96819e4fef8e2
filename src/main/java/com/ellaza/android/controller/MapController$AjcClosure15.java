package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MapController$AjcClosure15 extends AroundClosure {
     public MapController$AjcClosure15(Object[] args) {
          super(args);
     }
 
     public Object run(Object[] args) {
          Object[] state = this.state;
          // state[1] must hold a Listener.GenericListener; any other type fails the cast before
          // the body runs.
          MapController.doAnimations_aroundBody14(
               (MapController) state[0],
               (Listener.GenericListener) state[1],
               (JoinPoint) state[2]);
          return null;
     }
}
