/*
 * Callbacks for engine data-item changes. Each per-item callback names the item only by its key
 * string, and list init reports whether new data exists.
 */
package com.ellaza.android.mapbarmap.datastore2;

/**
 * 引擎数据项变化的通知
 */
public interface IDatastoreItemsChangeListener {

	void onDatastoreListInit(boolean hasNewDatastore);

	void onDatastoreItemProgressUpdated(String key);

	void onDatastoreDownloadingListStatusUpdate(String key);

	void onDatastoreDownloadingListStructUpdated(String key);

	void onDatastoreItemStatusFail(String key);
}
