/*
 * Around-closure that UrlAspect proceeds with: it unpacks the AuthManager and join point from its
 * state and returns getServerLicenseUrlBody's license server URL.
 */
package com.ellaza.android.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthManager$AjcClosure1 extends AroundClosure {
  public AuthManager$AjcClosure1(Object[] args) { super(args); }
  public Object run(Object[] args) {
    Object[] state = ((Object[])this.state);
    return (String)AuthManager.getServerLicenseUrlBody((AuthManager)state[0], (JoinPoint) state[1]);
  }
}
