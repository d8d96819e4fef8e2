/*
 * BaseViewer uses this to read ViewerSetting. Once setAnnotationUtilsImpl is given a non-null
 * implementation, the mixin and reflection routes are skipped for every object, and passing null
 * restores them.
 */
package com.ellaza.android.mapbarmap.core.util;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 查找对象的注解: 设定了实现时由实现按类查找; 否则由对象的注解混入(AnnotationMixin)回答;
 * 没有混入的对象取其类上的注解。
 */
public class AnnotationUtils {

    private static AnnotationUtilsImpl annotationUtilsImpl;

    private AnnotationUtils() {
    }

    public static void setAnnotationUtilsImpl(AnnotationUtilsImpl impl) {
        annotationUtilsImpl = impl;
    }

    public static <T extends Annotation> T getAnnotation(Object target, Class<T> annotationClass) {
        if (annotationUtilsImpl != null) {
            return annotationUtilsImpl.getAnnotation(target.getClass(), annotationClass);
        }
        if (target instanceof AnnotationMixin) {
            return ((AnnotationMixin) target).getAnnotation(annotationClass);
        }
        // Returns null when the class carries no such annotation, or inherits none through
        // @Inherited.
        return target.getClass().getAnnotation(annotationClass);
    }
}
