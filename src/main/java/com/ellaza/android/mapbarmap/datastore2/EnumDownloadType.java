package com.ellaza.android.mapbarmap.datastore2;

/**
 * 离线数据项的下载情况
 */
public enum EnumDownloadType {
	/** 未下载 */
	TYPE_NONE,
	/** 已下载 */
	TYPE_DOWNLOADED,
	/** 已下载，有更新 */
	TYPE_NEED_UPDATE,
	/** 省：部分城市已下载 */
	TYPE_ALL_NOT_NONE
}
