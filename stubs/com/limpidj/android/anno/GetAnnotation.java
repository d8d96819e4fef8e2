// Stand-in for the annotation runtime com.limpidj.android.anno (not on Maven Central).
// One class's annotation lookup, as AnnotationUtilsAspect keeps it per page/viewer class.
package com.limpidj.android.anno;

import java.lang.annotation.Annotation;

public interface GetAnnotation {

    <T extends Annotation> T getAnnotation(Class<T> annotationClass);
}
