/*
 * Records which side changed a download state. getValue gives the int kept in the download
 * record's statusProvider column.
 */
package com.ellaza.android.mapbarmap.datastore2;

/**
 * 下载状态由谁改变
 */
public enum DatastoreItemStatusProvider {
	/** 引擎 */
	SYSTEM(0),
	/** 用户操作 */
	USER(1);

	private final int value;

	DatastoreItemStatusProvider(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
