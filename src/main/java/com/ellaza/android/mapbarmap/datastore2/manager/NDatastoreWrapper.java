/*
 * Wraps a Datastore engine, built from a server URL and a local path, and mirrors its province and
 * city items into an in-memory cache. The cache is an ordered list plus a sorted map keyed by item
 * id, and each entry holds the item, its hierarchy level, its child count, its sort position and
 * its current download task. Engine events arrive through one inner handler. A refresh rebuilds
 * the whole cache, progress events patch the cached task, and state changes either re-fetch one
 * entry from the engine or only swap its task; the registered listener is then told. No event
 * reaches this class until init registers that handler, so the cache stays unfilled before then.
 * Download, pause, resume and retry requests check the cached task state before calling the
 * engine.
 */
package com.ellaza.android.mapbarmap.datastore2.manager;

import com.ellaza.android.mapbarmap.datastore2.EnumHierarchy;
import com.ellaza.android.mapbarmap.datastore2.ExtDatastoreItem;
import com.ellaza.android.mapbarmap.datastore2.IDatastoreItemsChangeListener;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.mapdal.DataUpdateTask;
import com.ellaza.mapdal.Datastore;
import com.ellaza.mapdal.DatastoreItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentSkipListMap;

class NDatastoreWrapper {

	// 预设大小，主要是为了预估可能需要的初始内存
	private static final int MAY_ITEMS_COUNT = 400;

	// 改变通知管理器
	private IDatastoreItemsChangeListener mDatastoreStatusListener = null;
	// 核心Data store 管理器
	private Datastore mDatastore = null;

	/**
	 * Holds entries in rebuild order: each province followed by its cities, matching sortIndex. It
	 * is null until the first rebuild, and each rebuild allocates a new list.
	 */
	private List<ExtDatastoreItem> mDatastoreItemsList = null;
	/**
	 * Keyed by datastoreItem.id and created on the first cache reset, then cleared in place on
	 * later rebuilds. Null or empty means no rebuild has happened yet, and onDataItemStateChanged
	 * ignores events in that case.
	 */
	private SortedMap<String, ExtDatastoreItem> mAllDatastoreItemMap = null;

	/**
	 * Always true, so addExtDatastoreItem and removeExtDatastoreItem always maintain the list
	 * alongside the map.
	 */
	private final boolean isMemoryCacheEnable = true;

	// 是否已经初始化
	private volatile INIT_STATUS mInitStatus = INIT_STATUS.NONE;

	/**
	 * Starts true, so the first state change after construction is handled as structural.
	 * downloadOrUpgradeItem sets it, and so does pauseItems for each item whose state allowed a
	 * pause; only the structural branch of onDataItemStateChanged clears it.
	 */
	private volatile boolean isDownloadingCountChanged = true;

	/**
	 * init only proceeds from NONE and moves through INITING to INITED within the same call;
	 * fillDatas also sets INITED after each rebuild.
	 */
	enum INIT_STATUS {
		NONE, INITING, INITED
	}

	/**
	 * When this is null, init registers the handler but does not request a refresh.
	 */
	private String mUrl = null;

	/**
	 * Set only by the download-completed callback and cleared only by cleanDownloadedStatus, so it
	 * reports whether any download finished since the last clear.
	 */
	private volatile boolean mHasSomeOneDownloaded = false;

	/**
	 * Creates the engine only; no handler is attached and no refresh is requested until init.
	 */
	protected NDatastoreWrapper(final String url, final String localPath) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " NDatastoreWrapper ." + localPath + " "
					+ url);
		}
		mUrl = url;
		mDatastore = new Datastore(mUrl, localPath);
	}

	/**
	 * Registered with the engine in init. Most callbacks only log; refresh, progress and
	 * state-change callbacks reach the cache.
	 */
	private Datastore.EventHandler mInnerDatastoreHandler = new Datastore.EventHandler() {

		@Override
		public void onDatastoreRefreshCanceled() {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " ");
			}
		}

		@Override
		public void onDatastoreRefreshed() {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, "" + Thread.currentThread().getId());
			}
			// Passing true forces a fresh fetch of the province list and the task list before
			// rebuilding.
			updateDatastoreList(true);
		}

		@Override
		public void onDatastoreRefreshFailed() {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " ");
			}
			// Passing false rebuilds from the previous snapshot arrays; only when no snapshot
			// exists yet does updateDatastoreList fetch from the engine anyway.
			updateDatastoreList(false);
		}
		
		@Override
		public void onDatastoreRefreshedNoNetwork() {
		}

		@Override
		public void onDatastoreDataItemQueryFileListSucceeded(String itemId) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " "
						+ itemId);
			}
		}

		@Override
		public void onDatastoreDataItemQueryFileListFailed(String itemId,
				int errorCode) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " "
						+ itemId + " " + errorCode);
			}
		}

		@Override
		public void onDatastoreDownloadingDataItemBegan(String itemId) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " "
						+ itemId);
			}
		}

		@Override
		public void onDatastoreDownloadingDataItemProgressUpdated(String itemId,
				float downloadProgress) {
			updateDatastoreItemDownloadingProgress(itemId, downloadProgress);
		}

		@Override
		public void onDatastoreDownloadingDataItemCompleted(String itemId) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " "
						+ itemId);
			}
			// Only the flag changes here; the cached entry is updated by the state-change
			// callback.
			mHasSomeOneDownloaded = true;
		}

		@Override
		public void onDatastoreDownloadingDataItemFailed(String itemId,
				int errorCode) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " "
						+ itemId + " " + errorCode);
			}
		}

		@Override
		public void onDatastoreInstallDataItemBegan(String itemId) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " "
						+ itemId);
			}
		}

		@Override
		public void onDatastoreInstallDataItemProgressUpdated(String itemId,
				float progress) {
			updateDatastoreItemInstallingProgress(itemId, progress);
		}

		@Override
		public void onDatastoreInstallDataItemFinished(String itemId) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " "
						+ itemId + " " + getDownloadingItemFromEngine(itemId));
			}
		}

		@Override
		public void onDatastoreInstallDataItemFailed(String itemId,
				int errorCode) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " "
						+ itemId + " " + errorCode);
			}
		}

		@Override
		public void onDataItemStateChanged(String itemId) {

			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId()
						+ " onDataItemStateChanged " + itemId + " "
						+ isDownloadingCountChanged + " " + toString() + "|");
			}

			// Before the first rebuild there is nothing to patch, so events are dropped.
			if (mAllDatastoreItemMap == null || mAllDatastoreItemMap.isEmpty()) {
				// 尚未初始化，无需更新
				return;
			}

			ExtDatastoreItem item = mAllDatastoreItemMap.get(itemId);
			DataUpdateTask task = getDownloadingItemFromEngine(itemId);
			// A value of 0 here stands both for "no task" and for a task whose state is 0; the
			// branch below treats them alike.
			int itemState = 0;
			if (item != null && item.dataUpdateTask != null) {
				itemState = item.dataUpdateTask.state;
			}
			int engineState = 0;
			if (task != null) {
				engineState = task.state;
			}

			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " StateChange: " + itemState + " "
						+ engineState + " " + isDownloadingCountChanged);
			}

			// 1:Engine已经删除了，好了，自己删除吧.
			// 2.自己Null，非完成状态，引擎传过来了，开启
			// 3.完成了，都完成了，自己干啥去啊，删除吧
			// 4.常规补充属性
			if (isDownloadingCountChanged
					|| (itemState == 0 && engineState > 0) || engineState == 0) {
				// 有新的加入，或者或者删除，进行结构性编辑
				updateDatastoreDownloadedListStruct(itemId);
				// A structural update runs when the flag is set, when the cached state is 0 and
				// the engine reports a nonzero state, or when the engine state is 0. Clearing the
				// flag afterwards means one flagged request triggers one structural update.
				isDownloadingCountChanged = false;
			} else {
				// Reached only with the flag clear and both states nonzero. For example, cached
				// state 1 and engine state 2 land here, so only the task reference is swapped.
				// Cached 0 with engine 3 goes to the structural branch instead.
				updateDatastoreDownloadingItemStatus(itemId);
			}
		}

	};

	/**
	 * Snapshot of the engine root's subnodes (provinces) and of its task list. It is re-fetched
	 * only on a successful refresh or when still null, and is otherwise reused by rebuilds.
	 */
	private DatastoreItem[] tempDatastoreItems = null;
	private DataUpdateTask[] tempDataUpdateTasks = null;

	/**
	 * The map keeps one entry per id, so for a duplicate id the map holds the later item while the
	 * list holds both.
	 */
	private void addExtDatastoreItem(ExtDatastoreItem item) {
		if (isMemoryCacheEnable && mDatastoreItemsList != null) {
			mDatastoreItemsList.add(item);
		}
		if (mAllDatastoreItemMap != null) {
			mAllDatastoreItemMap.put(item.datastoreItem.id, item);
		}
	}

	/**
	 * List removal drops the first element equal to item; the map entry is removed by the item's
	 * id.
	 */
	private void removeExtDatastoreItem(ExtDatastoreItem item) {
		if (isMemoryCacheEnable && mDatastoreItemsList != null) {
			mDatastoreItemsList.remove(item);
		}
		if (mAllDatastoreItemMap != null) {
			mAllDatastoreItemMap.remove(item.datastoreItem.id);
		}
	}

	/**
	 * The local flag is forced true whenever a fetch happens, so the listener learns whether fresh
	 * engine data was used. Example: a failed refresh after an earlier success keeps false and
	 * reuses the old arrays.
	 */
	private void updateDatastoreList(boolean isDataStoreListStructChanged) {
		if (isDataStoreListStructChanged || tempDatastoreItems == null) {
			tempDatastoreItems = mDatastore.getRoot().getSubnodes();
			tempDataUpdateTasks = mDatastore.getDownloadTaskList();
			isDataStoreListStructChanged = true;
		}
		updateDatastoreListInner(isDataStoreListStructChanged);
	}

	private void updateDatastoreListInner(boolean noUI) {
		// The cache is rebuilt before the listener is notified, so the listener reads the new
		// entries.
		fillDatas();
		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreListInit(noUI);
		} else {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " mDatastoreStatusListener is null.");
			}
		}
	}

	// 高频率触发
	private void updateDatastoreItemDownloadingProgress(String itemId,
			float downloadProgress) {
		updateDatastoreItemDownloadingProgressInner(itemId, downloadProgress);
	}

	/**
	 * Progress is written into the cached task object itself. The listener is notified even when
	 * the id is not cached or has no task.
	 */
	private void updateDatastoreItemDownloadingProgressInner(String itemId,
			float downloadProgress) {
		if (mAllDatastoreItemMap != null
				&& mAllDatastoreItemMap.containsKey(itemId)) {
			ExtDatastoreItem item = mAllDatastoreItemMap.get(itemId);
			if (item.dataUpdateTask != null) {
				item.dataUpdateTask.downloadProgress = downloadProgress;
			}
		}
		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreItemProgressUpdated(itemId);
		}
	}

	// 高频率触发
	private void updateDatastoreItemInstallingProgress(String itemId,
			float installProgress) {
		updateDatastoreItemInstallingProgressInner(itemId, installProgress);
	}

	/**
	 * Works like the download-progress path, but writes the installProgress field.
	 */
	private void updateDatastoreItemInstallingProgressInner(String itemId,
			float installProgress) {
		if (mAllDatastoreItemMap != null
				&& mAllDatastoreItemMap.containsKey(itemId)) {
			ExtDatastoreItem item = mAllDatastoreItemMap.get(itemId);
			if (item.dataUpdateTask != null) {
				item.dataUpdateTask.installProgress = installProgress;
			}
		}
		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreItemProgressUpdated(itemId);
		}
	}

	// 频率较高，如果不是新加，或者删除，那么进行其他细节更新
	private void updateDatastoreDownloadingItemStatus(String itemId) {
		updateDatastoreDownloadingListItemInner(itemId);
	}

	/**
	 * Replaces the cached task with whatever the engine now holds for this id; the cached
	 * DatastoreItem is kept. The listener is notified whether or not the id was cached.
	 */
	private void updateDatastoreDownloadingListItemInner(String itemId) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " start:" + System.currentTimeMillis());
		}

		if (mAllDatastoreItemMap != null
				&& mAllDatastoreItemMap.containsKey(itemId)) {
			ExtDatastoreItem item = mAllDatastoreItemMap.get(itemId);
			DataUpdateTask dut = getDownloadingItemFromEngine(itemId);
			item.dataUpdateTask = dut;
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, "---> :" + item);
			}
		}
		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreDownloadingListStatusUpdate(itemId);
		}
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "end :" + System.currentTimeMillis());
		}
	}

	private void updateDatastoreDownloadedListStruct(String itemId) {
		updateDatastoreDownloadedListStructInner(itemId);
	}

	/**
	 * Re-fetches both the item and its task from the engine and stores them in the existing entry,
	 * whose map key and list position stay unchanged. The listener is notified even when the id is
	 * not cached.
	 */
	private void updateDatastoreDownloadedListStructInner(String itemId) {
		// 从引擎重新获取该条目的数据与下载任务
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, " start:" + System.currentTimeMillis());
		}
		if (mAllDatastoreItemMap != null
				&& mAllDatastoreItemMap.containsKey(itemId)) {
			ExtDatastoreItem item = mAllDatastoreItemMap.get(itemId);
			DataUpdateTask updateTask = getDownloadingItemFromEngine(itemId);
			DatastoreItem datastoreItem = getItemFromEngine(itemId);
			item.dataUpdateTask = updateTask;
			item.datastoreItem = datastoreItem;
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.d(LogTag.DATA_STORE, "extDatastoreItem ___________________>:"
						+ item);
			}
		} else {
			if (Log.isLoggable(LogTag.DATA_STORE, 4)) {
				Log.w(LogTag.DATA_STORE, " item is not null, "
						+ "but can't found from cache.");
			}
		}

		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreDownloadingListStructUpdated(itemId);
		}
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " end:" + System.currentTimeMillis());
		}
	}

	/**
	 * Returns the live list rather than a copy, or null before the first rebuild. A reference
	 * taken earlier keeps the old contents after a rebuild, because each rebuild allocates a new
	 * list.
	 */
	protected Collection<ExtDatastoreItem> getDatastoreItemsList() {
		return mDatastoreItemsList;
	}

	/**
	 * Returns null both for an unknown id and before the first rebuild.
	 */
	protected ExtDatastoreItem getItem(String itemId) {
		if (mAllDatastoreItemMap != null
				&& mAllDatastoreItemMap.containsKey(itemId)) {
			return mAllDatastoreItemMap.get(itemId);
		}
		return null;
	}

	/**
	 * The list field is nulled first, so the allocation branch always runs and each reset yields a
	 * new list; the map instance is reused.
	 */
	private void resetAllCaches() {
		mDatastoreItemsList = null;
		if (mAllDatastoreItemMap == null) {
			mAllDatastoreItemMap = new ConcurrentSkipListMap<String, ExtDatastoreItem>();
		} else {
			mAllDatastoreItemMap.clear();
		}
		if (isMemoryCacheEnable) {
			if (mDatastoreItemsList == null) {
				mDatastoreItemsList = new ArrayList<ExtDatastoreItem>(MAY_ITEMS_COUNT);
			} else {
				mDatastoreItemsList.clear();
			}
		}
	}

	/**
	 * init itself sets INITED, so this returns true right after init even while the cache is still
	 * empty.
	 */
	protected boolean isInited() {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " isInited:" + mInitStatus);
		}
		return mInitStatus == INIT_STATUS.INITED;
	}

	private void fillDatas() {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, Thread.currentThread().getId()
					+ " start onDatastoreRefreshed");
		}
		makeInnerDatastoreList();
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, Thread.currentThread().getId()
					+ " end\u3000onDatastoreRefreshed");
		}

		// Marked INITED only after the rebuild completes.
		mInitStatus = INIT_STATUS.INITED;
	}

	/**
	 * Only this method of the class is synchronized, so two rebuilds cannot interleave. Readers of
	 * the map and list do not take this lock.
	 */
	private synchronized void makeInnerDatastoreList() {
		// 正在下载列表加进来，已经下载列表加进来。

		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "makeInnerDatastoreListTIME:"
					+ System.currentTimeMillis());
		}
		// These counts are logged without the isLoggable check used elsewhere.
		int curDownloadingSize = tempDataUpdateTasks == null ? 0
				: tempDataUpdateTasks.length;
		Log.i(LogTag.DATA_STORE, " curDownloadingSize:" + curDownloadingSize);
		int curDataItemSize = tempDatastoreItems == null ? 0
				: tempDatastoreItems.length;
		Log.i(LogTag.DATA_STORE, " curDataItemSize:" + curDataItemSize);
		Map<String, DataUpdateTask> downLoadingMap = null;
		// Task lookup by id, sized at twice the task count. A duplicate task id keeps the last
		// task.
		if (tempDataUpdateTasks != null) {
			downLoadingMap = new HashMap<String, DataUpdateTask>(
					tempDataUpdateTasks.length * 2);
			for (DataUpdateTask updateTask : tempDataUpdateTasks) {
				downLoadingMap.put(updateTask.id, updateTask);
			}
		}
		if (tempDatastoreItems != null) {
			// Caches are reset only when a province snapshot exists; with a null snapshot the
			// previous cache stays as it was.
			resetAllCaches();
			// The index runs across both levels. Example: province A with cities A1 and A2, then
			// province B with no cities, gives A=0, A1=1, A2=2, B=3.
			int index = 0;

			// 1.处理所有省的数据逻辑：
			for (DatastoreItem provinceItem : tempDatastoreItems) {

				DatastoreItem[] citys = provinceItem.getSubnodes();

				ExtDatastoreItem provinceExtItem = new ExtDatastoreItem();
				provinceExtItem.datastoreItem = provinceItem;
				provinceExtItem.hierarchy = EnumHierarchy.Province;
				provinceExtItem.childCount = citys == null ? 0 : citys.length;

				// 只有没有下级城市的省才直接关联下载任务
				if (downLoadingMap != null && provinceExtItem.childCount == 0) {
					provinceExtItem.dataUpdateTask = downLoadingMap
							.get(provinceItem.id);
				}
				provinceExtItem.sortIndex = index;
				addExtDatastoreItem(provinceExtItem);
				index++;

				// 2.处理所有当前省的城市的数据逻辑：
				if (citys != null) {
					for (DatastoreItem cityItem : citys) {
						ExtDatastoreItem cityExtItem = new ExtDatastoreItem();
						cityExtItem.datastoreItem = cityItem;
						cityExtItem.hierarchy = EnumHierarchy.City;
						// Cities are always leaves here; their own subnodes are never read.
						cityExtItem.childCount = 0;

						if (downLoadingMap != null) {
							cityExtItem.dataUpdateTask = downLoadingMap
									.get(cityItem.id);
						}

						cityExtItem.sortIndex = index;
						index++;
						addExtDatastoreItem(cityExtItem);
					}
				}
			}
		} else {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, "Get Data Store's download list is null");
			}
		}

		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "end makeInnerDatastoreListTIME:"
					+ System.currentTimeMillis());
		}
	}

	/**
	 * Runs once: any later call returns early, including after destory, because nothing resets the
	 * status to NONE.
	 */
	protected void init(final IDatastoreItemsChangeListener listener) {
		if (mInitStatus != INIT_STATUS.NONE) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " DatastoreEngire is Inited or initing ."
						+ mInitStatus);
			}
			return;
		}
		mInitStatus = INIT_STATUS.INITING;

		mDatastoreStatusListener = listener;

		// The handler is attached before the refresh request, so it is in place when that refresh
		// reports back.
		mDatastore.addEventHandler(mInnerDatastoreHandler);
		if (mUrl != null) {
			mDatastore.setNeedsRefresh();
		}

		// Set before any data arrives; the cache fills only when a refresh callback runs.
		mInitStatus = INIT_STATUS.INITED;
	}

	public void refreshDatastore() {
		mDatastore.setNeedsRefresh();
	}

	public void setVersionWithAutoRefresh(int version) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " Version:" + version);
		}
		// The version is set before the refresh is requested, so that refresh uses the new
		// version.
		mDatastore.setServerVersion(version);
		mDatastore.setNeedsRefresh();
	}

	protected void destory() {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "ReleaseDatastore");
		}

		// Releases the engine and drops the listener. The cache, the snapshots and the init status
		// are kept.
		mDatastore.release();
		mDatastoreStatusListener = null;
	}

	// 可暂停的任务状态：0、1、9、2
	private boolean canPause(ExtDatastoreItem item) {
		// A null item or an item without a task gives false.
		boolean isNormal = false;
		if (item != null && item.dataUpdateTask != null) {
			isNormal = item.dataUpdateTask.state == 0
					|| item.dataUpdateTask.state == 1
					|| item.dataUpdateTask.state == 9
					|| item.dataUpdateTask.state == 2;
		}

		return isNormal;
	}

	// 可继续的任务状态：5、6
	private boolean canResume(ExtDatastoreItem item) {
		boolean isNormal = false;
		if (item != null && item.dataUpdateTask != null) {
			isNormal = item.dataUpdateTask.state == 5
					|| item.dataUpdateTask.state == 6;
		}

		return isNormal;
	}

	// 失败的任务状态：7
	private boolean isFailed(ExtDatastoreItem item) {
		boolean isNormal = false;
		if (item != null && item.dataUpdateTask != null) {
			isNormal = item.dataUpdateTask.state == 7;
		}

		return isNormal;
	}

	/**
	 * The flag is set before acting, so the state change that follows rebuilds the entry. An itemId
	 * that is not cached (unknown, or before the first rebuild) returns false. With no task a new
	 * one is created. An existing task is resumed only in state 5 or 6, otherwise this returns false.
	 */
	protected boolean downloadOrUpgradeItem(String itemId) {
		boolean isSuccess = false;
		isDownloadingCountChanged = true;

		ExtDatastoreItem itemInCacher = getItem(itemId);
		if (itemInCacher == null) {
			return false;
		}

		if (itemInCacher.dataUpdateTask != null) {
			if (canResume(itemInCacher)) {
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, " will call resume :" + itemId);
				}
				isSuccess = resumeItemInner(itemId);
			} else {
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, " error status, can't call resume :"
							+ itemId);
				}
				isSuccess = false;
			}
		} else {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " will call download " + itemId);
			}
			// The engine's result is returned as is. The cached task stays null until a
			// state-change callback refreshes the entry.
			isSuccess = mDatastore.createUpdateTaskForItem(itemId);
		}
		return isSuccess;
	}

	protected boolean pauseItem(String itemId) {
		return pauseItems(itemId);
	}

	/**
	 * Returns true if at least one engine pause call succeeded, and false for no ids. The flag is
	 * set for every item whose state allowed a pause, even when the engine call then fails.
	 */
	protected boolean pauseItems(String... itemId) {

		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " pause Downloading Item ");
		}
		boolean isSuccess = false;
		for (String id : itemId) {
			ExtDatastoreItem itemInCacher = getItem(id);
			if (canPause(itemInCacher)) {
				if (pauseItemInner(id)) {
					isSuccess = true;
				}
				isDownloadingCountChanged = true;
			}
		}
		return isSuccess;
	}

	private boolean pauseItemInner(String itemId) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " pauseItemInner " + itemId);
		}
		return mDatastore.pauseDataItem(itemId);
	}

	protected boolean resumeItem(String itemId) {
		return resumeItems(itemId);
	}

	/**
	 * Returns true if any resume succeeded. Unlike pauseItems, it leaves the structural flag
	 * untouched.
	 */
	protected boolean resumeItems(String... itemId) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " resume Downloading Item ");
		}
		boolean isSuccess = false;
		for (String id : itemId) {
			ExtDatastoreItem itemInCacher = getItem(id);
			if (canResume(itemInCacher)) {
				if (resumeItemInner(id)) {
					isSuccess = true;
				}

			} else {
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, " skip resume " + id + " "
							+ (itemInCacher == null || itemInCacher.dataUpdateTask == null
									? "null" : String.valueOf(itemInCacher.dataUpdateTask.state)));
				}
			}
		}
		return isSuccess;
	}

	private boolean resumeItemInner(String itemId) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " resume Downloading Item ");
		}
		return mDatastore.resumeDataItem(itemId);
	}

	protected boolean retryItem(String itemId) {
		return retryItems(itemId);
	}

	/**
	 * Only items in state 7 are retried. Since retryItemInner always returns true, one failed item
	 * is enough for this to return true.
	 */
	protected boolean retryItems(String... itemId) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " retry Downloading Item ");
		}
		boolean isSuccess = false;
		for (String id : itemId) {
			ExtDatastoreItem itemInCacher = getItem(id);
			if (isFailed(itemInCacher)) {
				if (retryItemInner(id)) {
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	private boolean retryItemInner(String itemId) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " retry Downloading Item ");
		}
		// Returns true as soon as the engine call returns; the call's own outcome is not read.
		mDatastore.retryDataItem(itemId);
		return true;
	}

	/**
	 * Checks only that the id is cached, not its task state. It returns false only for an uncached
	 * id, and true once the engine call returns. An exception from the engine still passes through
	 * the finally log. The cached entry is left in place here.
	 */
	protected boolean deleteItem(String itemId) {
		boolean isDeleteSuccess = false;

		try {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " start  deleteItem");
			}
			ExtDatastoreItem itemInCacher = getItem(itemId);
			if (itemInCacher == null) {
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, " can't find Item:" + itemId);
				}
				return false;
			}
			mDatastore.deleteDataItem(itemId);
			isDeleteSuccess = true;
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				String str = String.valueOf(this);
				Log.d(LogTag.DATA_STORE, " -->> , this = " + str + ", isDeleteSuccess = "
						+ isDeleteSuccess);
			}
		} finally {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " end  deleteItem");
			}
		}
		return true;
	}

	/**
	 * Prefers the cached item and falls back to asking the engine when the id is not cached.
	 */
	@Deprecated
	protected DatastoreItem getDatastoreItem(String itemId) {
		if (mAllDatastoreItemMap != null
				&& mAllDatastoreItemMap.containsKey(itemId)) {
			return mAllDatastoreItemMap.get(itemId).datastoreItem;
		} else {
			return getItemFromEngine(itemId);
		}
	}

	// 直接从引擎获取
	private DatastoreItem getItemFromEngine(String itemId) {
		return mDatastore.getDatastoreItemById(itemId);
	}

	// 直接从引擎获取
	private DataUpdateTask getDownloadingItemFromEngine(String itemId) {
		// Queried directly on each call and never cached, so state-change handling sees the
		// engine's current task.
		DataUpdateTask updateTask = mDatastore.getDataUpdateTaskWithId(itemId);
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, " get data from Datastore getDatastoreItemById "
					+ itemId + " " + updateTask);
		}
		return updateTask;
	}

	public boolean hasSomeOneDownloaded() {
		return mHasSomeOneDownloaded;
	}

	public void cleanDownloadedStatus() {
		mHasSomeOneDownloaded = false;
	}

	/**
	 * A static engine call, so the result does not depend on this instance or its init state.
	 */
	public String[] retainLockDescriptions() {
		return Datastore.retainLockDescriptions();
	}
}
