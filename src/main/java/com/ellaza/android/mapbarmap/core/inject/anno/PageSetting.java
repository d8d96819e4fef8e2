package com.ellaza.android.mapbarmap.core.inject.anno;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面设置: 页面所用的 Viewer 类及页面的跳转属性。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageSetting {

    /** 页面所用的 Viewer 类 */
    Class<? extends BaseViewer> value();

    /** 子页面跳转时, 让其下面的页面也跳一级 */
    boolean through() default false;

    /** 是否是透明页面 */
    boolean transparent() default false;

    /** 是否保存在历史中 */
    boolean toHistory() default true;

    /** 页面方向, -1900 表示未设置 */
    int orientation() default -1900;

    /** 页面标记 */
    int[] tags() default {};

    /** 跳转模式, 见 BasePage.FLAG_SINGLE_TASK 与 BasePage.FLAG_SINGLE_TOP */
    int flag() default 0;
}
