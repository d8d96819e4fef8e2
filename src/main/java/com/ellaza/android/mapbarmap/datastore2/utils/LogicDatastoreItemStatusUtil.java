/*
 * Turns an item's download type and task state into yes-or-no answers for which actions the UI may
 * offer. canDownload, canUpdate and isDownloaded also require FLAG_NONE, meaning no task exists.
 * canPause, canResume and canRetry look only at the task state.
 */
package com.ellaza.android.mapbarmap.datastore2.utils;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;

/**
 * 离线数据项当前可做的操作
 */
public class LogicDatastoreItemStatusUtil {

	/** 未下载(或省内有未下载的城市)且没有任务 */
	public static boolean canDownload(LogicDatastoreItem item) {
		// Example: a province with some cities downloaded is TYPE_ALL_NOT_NONE, and it can still
		// be downloaded once it has no task.
		return (item.getDownloadType() == EnumDownloadType.TYPE_NONE
				|| item.getDownloadType() == EnumDownloadType.TYPE_ALL_NOT_NONE)
				&& item.getState() == EnumDownloadState.FLAG_NONE;
	}

	/** 有更新且没有任务 */
	public static boolean canUpdate(LogicDatastoreItem item) {
		return item.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE
				&& item.getState() == EnumDownloadState.FLAG_NONE;
	}

	/** 等待下载或下载中 */
	public static boolean canPause(LogicDatastoreItem item) {
		return item.getState() == EnumDownloadState.FLAG_WAITING_LOAD
				|| item.getState() == EnumDownloadState.FLAG_LOADING;
	}

	/** 已暂停 */
	public static boolean canResume(LogicDatastoreItem item) {
		return item.getState() == EnumDownloadState.FLAG_PAUSE;
	}

	/** 已失败 */
	public static boolean canRetry(LogicDatastoreItem item) {
		return item.getState() == EnumDownloadState.FLAG_FAILED;
	}

	/** 已下载(可能有更新)且没有任务 */
	public static boolean isDownloaded(LogicDatastoreItem item) {
		// TYPE_NEED_UPDATE counts as downloaded, so with no task the same item is both
		// isDownloaded and canUpdate.
		return (item.getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED
				|| item.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE)
				&& item.getState() == EnumDownloadState.FLAG_NONE;
	}
}
