/*
 * Only two modes exist: NORMAL and RETURN.
 */
package com.ellaza.android.viewer.search;

/**
 * 搜索结果列表的菜单模式
 */
public enum MenuMode {
	NORMAL, RETURN
}
