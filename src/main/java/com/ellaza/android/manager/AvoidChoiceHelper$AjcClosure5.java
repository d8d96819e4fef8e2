package com.ellaza.android.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AvoidChoiceHelper$AjcClosure5 extends AroundClosure {
  public AvoidChoiceHelper$AjcClosure5(Object[] args) { super(args); }
  /**
   * state holds [helper, key, boxed value, JoinPoint] as packed in checkAvoidChoice. The boolean
   * is unboxed before the body runs.
   */
  public Object run(Object[] args) {
    Object[] state = ((Object[])this.state);
    AvoidChoiceHelper.checkAvoidChoiceBody((AvoidChoiceHelper)state[0], (String)state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
    return null;
  }
}
