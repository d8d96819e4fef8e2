// Stand-in for the annotation runtime com.limpidj.android.anno (not on Maven Central).
// The mixin that a page's or viewer's *Aspect gives its class: it answers the annotation that the
// aspect holds for that class (for example its @PageSetting).
package com.limpidj.android.anno;

import java.lang.annotation.Annotation;

public interface AnnotationMixin {

    <T extends Annotation> T getAnnotation(Class<T> annotationClass);
}
