package com.ellaza.android.query.bean.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记请求对象中作为 URL 参数的字段：value 为参数名，值按 paramFormat（MessageFormat）格式化。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface QueryRequestParam {
	String value();

	/** 值需要 URL 编码 */
	boolean needEncode() default false;

	/** 值为 MD5 串，不编码 */
	boolean isMd5() default false;

	boolean allowNull() default false;

	String paramFormat() default "{0}";
}
