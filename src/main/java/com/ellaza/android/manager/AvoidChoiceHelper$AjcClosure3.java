package com.ellaza.android.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AvoidChoiceHelper$AjcClosure3 extends AroundClosure {
  public AvoidChoiceHelper$AjcClosure3(Object[] args) { super(args); }
  /**
   * state holds [helper, JoinPoint] as packed in reloadAllValue. The indices must match that
   * order.
   */
  public Object run(Object[] args) {
    Object[] state = ((Object[])this.state);
    AvoidChoiceHelper.reloadAllValueBody((AvoidChoiceHelper)state[0], (JoinPoint) state[1]);
    return null;
  }
}
