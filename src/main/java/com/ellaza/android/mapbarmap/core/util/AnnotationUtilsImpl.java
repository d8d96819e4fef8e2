package com.ellaza.android.mapbarmap.core.util;

import java.lang.annotation.Annotation;

/**
 * 注解查找的实现, 按类查找。
 */
@SuppressWarnings("rawtypes")
public interface AnnotationUtilsImpl {

    <T extends Annotation> T getAnnotation(Class clazz, Class<T> annotationClass);
}
