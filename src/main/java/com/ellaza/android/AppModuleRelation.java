package com.ellaza.android;

/**
 * 模块关联配置，由 {@link NaviApplication} 类加载时调用。
 */
public class AppModuleRelation {

	/**
	 * 页面、viewer 与其切面的关联在这里没有要登记的：
	 * {@link com.ellaza.android.mapbarmap.core.util.AnnotationUtils} 由各类的注解混入
	 * (AnnotationMixin)或类上的注解回答，不需要预先配置。
	 */
	public static void configModuleRelation() {
	}
}
