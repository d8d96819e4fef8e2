package com.ellaza.android.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ThirdPartyUrlConfigs$AjcClosure1 extends AroundClosure{public ThirdPartyUrlConfigs$AjcClosure1(Object[] args) {
                                super(args);
                            }

                            @Override
                            public Object run(Object[] args) {
                                // state[0] is the JoinPoint that getServiceHeader put in args. The
                                // args passed to run are ignored.
                                Object[] state =  this.state;
                                JoinPoint point = (JoinPoint)state[0];

                                return ThirdPartyUrlConfigs.SERVICE_HEADER_aroundBody0(point);
                            }
                        }
