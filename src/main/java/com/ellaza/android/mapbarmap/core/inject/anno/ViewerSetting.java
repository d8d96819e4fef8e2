/*
 * RUNTIME retention keeps it available to reflection on the annotated type. Every element has a
 * default, so a bare annotation means layout id 0, one layout, and ViewStub for both view classes,
 * which stands for no view class.
 */
package com.ellaza.android.mapbarmap.core.inject.anno;

import android.view.View;
import android.view.ViewStub;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Viewer 设置: 内容视图的布局或视图类。ViewStub 表示未设置视图类。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ViewerSetting {

    /** 竖屏(或唯一)布局 id */
    int value() default 0;

    /** 布局数: 1 个布局, 或竖屏与横屏 2 个布局 */
    int layoutCount() default 1;

    /** 横屏布局 id */
    int landContentViewId() default 0;

    /** 竖屏(或唯一)内容视图类 */
    Class<? extends View> contentViewClass() default ViewStub.class;

    /** 横屏内容视图类 */
    Class<? extends View> landContentViewClass() default ViewStub.class;

    int cacheData() default 0;

    int flag() default 0;
}
