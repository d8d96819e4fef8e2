/*
 * Names of test configuration items, typed as IEnumType; the constants carry no values.
 */
package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.core.config.IEnumType;

/**
 * 测试配置(TestHelper)中的配置项
 */
public enum UriType implements IEnumType {
	UPDATE_CK, ENABLE_BAIDU_PUSH, ENABLE_IXINTUI_PUSH, BAIDU_APP_KEY, IXINTUI_APP_KEY
}
