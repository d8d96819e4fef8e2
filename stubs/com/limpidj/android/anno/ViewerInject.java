// Stand-in for the annotation runtime com.limpidj.android.anno (not on Maven Central).
// Marks a viewer field that holds a sub viewer to inject.
package com.limpidj.android.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewerInject {
}
