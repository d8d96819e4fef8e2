/*
 * Advice that only proceeds with the intercepted read and returns its value unchanged; aspectOf
 * always returns one shared instance.
 */
package com.ellaza.android.intermediate.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Aspect;

/**
 * 地址切面: 服务地址的读取经过这里, 交回所读字段的值。
 */
@Aspect
public class UrlAspect {

    private static final UrlAspect INSTANCE = new UrlAspect();

    public static UrlAspect aspectOf() {
        return INSTANCE;
    }

    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
