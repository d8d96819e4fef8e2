/*
 * Upserts one download record per item id, stamping the current time.
 */
package com.ellaza.android.mapbarmap.datastore2.utils;

import android.content.Context;

import com.ellaza.android.mapbarmap.datastore2.dbbean.DatastoreDownloadItem;
import com.ellaza.android.mapbarmap.db.NDatastoreDownloadDbUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class NDatastoreDbUtils {

	/**
	 * 记下数据项的下载状态和由谁改变：有记录时更新，没有时新增。
	 * @param state {@link com.ellaza.android.mapbarmap.datastore.EnumDownloadState} 的值
	 * @param statusProvider {@link com.ellaza.android.mapbarmap.datastore2.DatastoreItemStatusProvider} 的值
	 */
	public static void updateDbDataState(String itemId, int state, int statusProvider) {
		Context context = GlobalUtil.getContext();
		long now = System.currentTimeMillis();
		DatastoreDownloadItem item = NDatastoreDownloadDbUtil.select(context, itemId);
		if (item == null) {
			// A new record gets the same now for its record, modify and operate times, and desc
			// left null.
			NDatastoreDownloadDbUtil.add(context, new DatastoreDownloadItem(itemId, state, statusProvider, now, now, now, null));
			return;
		}
		// An existing record keeps its original record time and desc. Only status, provider and
		// the two last-change times move.
		item.setStatus(state);
		item.setStatusProvider(statusProvider);
		item.setLastModifyStatusTime(now);
		item.setLastOperateStatusTime(now);
		NDatastoreDownloadDbUtil.update(context, item);
	}
}
