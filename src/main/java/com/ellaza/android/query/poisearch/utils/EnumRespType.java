package com.ellaza.android.query.poisearch.utils;

/**
 * 检索的类型。
 */
public enum EnumRespType {
	/** 关键字检索 */
	TYPE_KEYWORD
}
