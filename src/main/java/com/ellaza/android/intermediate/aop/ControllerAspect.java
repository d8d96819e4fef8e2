/*
 * weave is the entry point for each woven call. It turns the closure into a join point, passes it
 * to weaveJoinPoint on the single shared instance, and rethrows whatever comes back without
 * declaring it. A posted body runs later with no caller waiting, so its exceptions surface on the
 * main thread and never reach the caller.
 */
package com.ellaza.android.intermediate.aop;

import android.os.Handler;
import android.os.Looper;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 控制器切面: 控制器的方法在主线程上执行。
 * <p>
 * 在主线程上调用时直接执行方法体, 交回其结果或异常; 在其他线程上调用时把方法体交给主线程执行,
 * 立即返回 null (被织入的控制器方法都没有返回值)。
 */
@Aspect
public class ControllerAspect {

    private static final ControllerAspect INSTANCE = new ControllerAspect();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ControllerAspect aspectOf() {
        return INSTANCE;
    }

    public Object weaveJoinPoint(final ProceedingJoinPoint joinPoint) throws Throwable {
        // A thread without a Looper gets null here and takes the posting path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return joinPoint.proceed();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    joinPoint.proceed();
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return null;
    }

    /**
     * 被织入的控制器方法的调用: 闭包连同其连接点交给 {@link #weaveJoinPoint}; 方法体的异常原样抛出。
     */
    public static void weave(AroundClosure closure) {
        try {
            INSTANCE.weaveJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow never returns. Its return type only lets this line be written as a throw
            // statement.
            throw ControllerAspect.<RuntimeException>rethrow(thrown);
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
