// Stand-in for the annotation runtime com.limpidj.android.anno (not on Maven Central).
// Marks the type whose static initialisation AnnotationUtilsAspect advises (NaviApplication).
package com.limpidj.android.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleRelation {
}
