/*
 * UI-side callbacks keyed by item string, with separate calls for status, progress and structure
 * changes of the downloading list.
 */
package com.ellaza.android.mapbarmap.datastore2;

/**
 * 给界面的离线数据列表变化通知
 */
public interface IDatastoreUIListListener {

	void onDatastoreListInit(boolean isInited);

	void onDatastoreDownloadingListStatusUpdate(String key);

	void onDatastoreDownloadingProgressUpdate(String key);

	void onDatastoreDownloadingListStructUpdated(String key);
}
