/*
 * Shared base for the data-store controllers. A subclass supplies lookup of an item by key. Before
 * a download this class adds up the items' displayed sizes and compares the total with the usable
 * space at the current storage path, and it shows a toast when that space is short.
 */
package com.ellaza.android.controller;

import android.widget.Toast;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore2.ui.DatastoreUIUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;
import java.util.Set;

/**
 * 数据管理(离线地图、语音包)控制器的共同部分: 按数据项 key 查数据项, 下载前检查存储空间。
 */
public abstract class DatastoreBaseController {

	/**
	 * 查询数据项
	 *
	 * @param key 数据项key
	 * @return 数据项, 不存在时为 null
	 */
	public abstract LogicDatastoreItem getLogicDatastoreItem(String key);

	/**
	 * 数据所在存储的可用空间是否够下载这些数据项: 每项按列表中显示的大小计(要更新的按增量大小),
	 * 不存在的项不计。
	 */
	protected boolean isStorageEnough(Set<String> keys) {
		long needed = 0;
		for (String key : keys) {
			needed += DatastoreUIUtil.getVisibleFriendlySize(getLogicDatastoreItem(key));
		}
		// The check passes when the space equals the total. Example: sizes 300 and 200 need 500,
		// so 500 usable passes and 499 fails.
		return new File(MapbarStorageUtil.getCurrentValidMapbarPath()).getUsableSpace() >= needed;
	}

	/** 提示存储空间不足。 */
	protected void noticeStorageNotEnough() {
		Toast.makeText(GlobalUtil.getContext(), "存储空间不足，请清理后再下载", Toast.LENGTH_SHORT).show();
	}
}
