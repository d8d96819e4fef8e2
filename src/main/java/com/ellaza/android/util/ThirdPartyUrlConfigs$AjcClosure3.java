package com.ellaza.android.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ThirdPartyUrlConfigs$AjcClosure3 extends AroundClosure{public ThirdPartyUrlConfigs$AjcClosure3(Object[] args) {
                                super(args);
                            }

                            @Override
                            public Object run(Object[] args) {
                                // state[0] is the JoinPoint that getMileageIntegralBaseUrl put in
                                // args. The args passed to run are ignored.
                                Object[] state =  this.state;
                                JoinPoint point = (JoinPoint)state[0];

                                return ThirdPartyUrlConfigs.MILEAGE_INTEGRAL_BASE_URL_aroundBody2(point);
                            }
                        }
