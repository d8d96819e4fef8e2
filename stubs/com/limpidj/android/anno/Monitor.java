// Stand-in for the annotation runtime com.limpidj.android.anno (not on Maven Central).
// Marks a viewer method as receiver of the event ids in value(); the *ViewerAspect classes also
// build it as an instance for EventManager.storeMonitorEvent.
package com.limpidj.android.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Monitor {

    int[] value();

    PageMonitor[] page() default {};

    int receiveFlag() default 0;
}
