/*
 * Turns offline data items and their download type and state into list display values. These are
 * the size to show, a byte count with a 1024-based unit, and the status text for the downloading,
 * downloaded and city lists.
 */
package com.ellaza.android.mapbarmap.datastore2.ui;

import androidx.annotation.NonNull;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;

/**
 * 离线数据图包离线包Util
 *
 */
public class DatastoreUIUtil {

	/**
	 * 返回在列表中显示的离线数据的大小
	 * @param data 鹰眼新离线数据项
	 * @return
	 */
	public static long getVisibleFriendlySize(LogicDatastoreItem data) {
		// Null items give 0; items needing an update show the incremental size, and all others
		// show the full size.
		long ss = 0;
		if (data == null) {
			return ss;
		}
		EnumDownloadState s = data.getState();
		// 更新的下载 ： 增量文件大小
		if (data.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE) {
			ss = data.getIncrementUpdateDataSize();
			return ss;
		} else {
			// 全新下载文件大小
			return data.getTotalSize();
		}
	}

	/**
	 * 将字节数转换为带单位（按1024进制）的可读字符串
	 * @param size
	 * @return
	 */
	public static String getFriendlySize(long size) {
		String[] units = {"B", "KB", "MB", "GB"};
		StringBuilder ret = new StringBuilder();
		int unitIndex = 0;
		// Divides by 1024 until the value is under 1024, truncating each time: 5000000 gives 4882
		// KB, then 4 MB, so "4MB". Zero and negative values stay in bytes, as in "0B".
		while (size != 0) {
			if (size < 1024) {
				break;
			}
			size /= 1024;
			++unitIndex;
		}
		ret.append(size).append(units[unitIndex]);
		return ret.toString();
	}

	public static String getFriendlyStatusInDownloadingList(EnumDownloadState state) {
		String ret = "";
		// Null and any state not listed fall through to the same text as FLAG_PAUSE.
		if (state == EnumDownloadState.FLAG_WAITING_LOAD) {
			ret = "等待中";
		} else if (state == EnumDownloadState.FLAG_LOADING) {
			ret = "下载中";
		} else if (state == EnumDownloadState.FLAG_WAITING_APPLY ||
					state == EnumDownloadState.FLAG_APPLYING ||
					state == EnumDownloadState.FLAG_WAITING_RENAME)  {
			ret = "安装中";
		} else if (state == EnumDownloadState.FLAG_PAUSE) {
			ret = "已暂停";
		} else if (state == EnumDownloadState.FLAG_FAILED) {
			ret = "下载失败";
		} else if (state == EnumDownloadState.FLAG_CANCLE) {
			ret = "下载取消";
		} else {
			// 未知状态
			ret = "已暂停";
		}
		return ret;
	}

	public static String getFriendlyDownlodStatusInDownloadedList(EnumDownloadType downloadType, EnumDownloadState state) {
		// The type sets a first label; for TYPE_NONE and TYPE_NEED_UPDATE the state then replaces
		// it, so a paused update item shows the resume text. Types other than these and
		// TYPE_DOWNLOADED yield null.
		String ret = null;
		if (downloadType == EnumDownloadType.TYPE_NEED_UPDATE) {
			ret = "更新";
		} else if (downloadType == EnumDownloadType.TYPE_DOWNLOADED) {
			ret = "已下载";
		}
		if (downloadType == EnumDownloadType.TYPE_NONE ||
				downloadType == EnumDownloadType.TYPE_NEED_UPDATE) {
			if (state == EnumDownloadState.FLAG_WAITING_LOAD) {
				ret = "等待中";
			} else if (state == EnumDownloadState.FLAG_LOADING) {
				ret = "暂停";
			} else if (state == EnumDownloadState.FLAG_WAITING_APPLY ||
					state == EnumDownloadState.FLAG_APPLYING ||
					state == EnumDownloadState.FLAG_WAITING_RENAME)  {
				ret = "安装中";
			} else if (state == EnumDownloadState.FLAG_PAUSE) {
				ret = "继续";
			} else if (state == EnumDownloadState.FLAG_FAILED) {
				ret = "重试";
			} else {
				// 未知状态
				ret = "继续";
			}
		}

		return ret;
	}

	/**
	 * 省会城市列表中的离线数据下载状态显示文案
	 * @param downloadType
	 * @return
	 */
	@NonNull
	public static String getFriendlyDownlodStatusInCityList(EnumDownloadType downloadType, EnumDownloadState state) {
		// TYPE_ALL_NOT_NONE shows nothing. Otherwise the type gives a label, which the state
		// overrides for TYPE_NEED_UPDATE and TYPE_NONE. Failed and cancelled share the retry text,
		// and any unlisted state, null included, shows the downloading text.
		if (downloadType == EnumDownloadType.TYPE_ALL_NOT_NONE) {
			return "";
		}
		String ret = "";
		if (downloadType == EnumDownloadType.TYPE_NEED_UPDATE) {
			ret = "更新";
		} else if (downloadType == EnumDownloadType.TYPE_DOWNLOADED) {
			ret = "已下载";
		} else {
			ret = "下载";
		}
		if (downloadType == EnumDownloadType.TYPE_NEED_UPDATE ||
				downloadType == EnumDownloadType.TYPE_NONE) {
			if (state == EnumDownloadState.FLAG_PAUSE) {
				ret = "已暂停";
			} else if (state == EnumDownloadState.FLAG_WAITING_LOAD) {
				ret = "等待中";
			} else if (state == EnumDownloadState.FLAG_FAILED || 
					state == EnumDownloadState.FLAG_CANCLE) {
				ret = "待重试";
			} else {
				// 未知状态
				ret = "下载中";
			}
		}
		return ret;
	}
}
