/*
 * Singleton manager for the main offline data packages, built on NBaseDatastoreManager with
 * DOWNLOAD_URL and the current storage path. The base class drives downloads and calls the
 * overridden callbacks. Each callback first runs the base handling, then forwards the event to the
 * single UI listener set by addInnerStatusListener, calling it directly on the callback's thread.
 * Pause and resume record the user-driven state in the database before delegating, and list
 * initialisation triggers local data checks before the listener is told.
 */
package com.ellaza.android.mapbarmap.datastore2.manager;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.DatastoreConfig;
import com.ellaza.android.mapbarmap.datastore2.DatastoreItemStatusProvider;
import com.ellaza.android.mapbarmap.datastore2.IDatastoreUIListListener;
import com.ellaza.android.mapbarmap.datastore2.dbbean.DatastoreDownloadItem;
import com.ellaza.android.mapbarmap.datastore2.utils.NDatastoreDbUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.util.Collection;
import java.util.List;

/**
 * 新离线数据下载处理类.<br>
 * 单例类
 */
public final class NAmityDatastoreManager extends NBaseDatastoreManager {

	/**
	 * The one UI listener; addInnerStatusListener replaces any earlier one and destory clears it.
	 * Callbacks that find it null return early.
	 */
	private IDatastoreUIListListener mDatastoreStatusListener = null;

	private int testCount = 0;

	private NAmityDatastoreManager() {
		super(DatastoreConfig.DOWNLOAD_URL, getAppStoragePath());
	}

	/**
	 * The holder class is initialised on the first call, so the instance and its storage path
	 * lookup are created lazily, and JVM class initialisation makes that creation happen once.
	 */
	public static NAmityDatastoreManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static final class InstanceHolder {
		private static final NAmityDatastoreManager INSTANCE = new NAmityDatastoreManager();
	}

	public static String getAppStoragePath() {
		return MapbarStorageUtil.getCurrentValidMapbarPath();
	}

	/**
	 * True when the base class reports the local item with the cmr data ID as usable.
	 */
	public boolean hasCmr() {
		return isLocalDataItemUseful(DatastoreConfig.DATASOTRE_ITEM_ID_CMR);
	}

	private void sortDownloaddingList(List<LogicDatastoreItem> list) {
		if (list == null) {
			return;
		}
		for (LogicDatastoreItem data : list) {
		}
		new DatastoreDownloadItem();
	}

	/**
	 * 设置UI监听
	 */
	public void addInnerStatusListener(IDatastoreUIListListener onStatusListener) {
		mDatastoreStatusListener = onStatusListener;
	}

	@Override
	public void start() {
		addExternalStatusChangeListener();
		super.start();
	}

	@Override
	public void destory() {
		stop();
		mDatastoreStatusListener = null;
		super.destory();
	}

	public void addExternalStatusChangeListener() {
	}

	@Override
	public void onDatastoreItemStatusFail(String itemId) {
		super.onDatastoreItemStatusFail(itemId);
	}

	/**
	 * 任意项数据的任意下载进度等参数更新时会被调用.<br>
	 * 在此做具体处理，保证列表刷新的效率.
	 * 
	 * @param itemId
	 *            状态改变的项的数据类型ID.
	 */
	@Override
	public void onDatastoreItemProgressUpdated(String itemId) {
		super.onDatastoreItemProgressUpdated(itemId);
		System.currentTimeMillis();

		// The listener is checked before the lookup, so no item search happens when nobody
		// listens; IDs the base class cannot resolve are not forwarded.
		if (mDatastoreStatusListener == null) {
			return;
		}
		final LogicDatastoreItem data = getLogicDatastoreItem(itemId);
		if (data == null) {
			return;
		}
		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreDownloadingProgressUpdate(itemId);
		}
	}

	/**
	 * 任意项数据的状态改变时会被调用
	 * 
	 * @param itemId
	 *            状态改变的项的数据类型ID.
	 */
	@Override
	public void onDatastoreDownloadingListStatusUpdate(String itemId) {
		super.onDatastoreDownloadingListStatusUpdate(itemId);
		long currentTime = System.currentTimeMillis();
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " " + itemId + " " + currentTime);
		}
		if (mDatastoreStatusListener == null) {
			return;
		}
		final LogicDatastoreItem item = getLogicDatastoreItem(itemId);
		if (item == null) {
			return;
		}
		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreDownloadingListStatusUpdate(itemId);
		}
	}

	/**
	 * 任意项数据被添加到下载队列或被移除下载队列时会被调用
	 * 
	 * @param itemId
	 *            项的数据类型ID.
	 */
	@Override
	public void onDatastoreDownloadingListStructUpdated(String itemId) {
		// Unlike the status and progress callbacks, no item lookup is done here, so the listener
		// hears about an ID even when getLogicDatastoreItem would not find it.
		super.onDatastoreDownloadingListStructUpdated(itemId);
		if(Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " " + itemId + " " + mDatastoreStatusListener);
		}
		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreDownloadingListStructUpdated(itemId);
		}
	}

	/**
	 * 是否已经初始化
	 * 
	 * @param loadSuccesful
	 *            true成功，false失败.
	 */
	@Override
	public void onDatastoreListInit(boolean loadSuccesful) {
		super.onDatastoreListInit(loadSuccesful);
		if(Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, " " + loadSuccesful + " " + System.currentTimeMillis());
		}
		try {
			// On success the downloading list goes through sorting, then local items are verified,
			// then pending deletions are resumed, in that order. The listener is told the result
			// whether or not loading succeeded, and the end log runs even if a step throws.
			if (loadSuccesful) {
				sortDownloaddingList(getDownloadingList());
				// 核对本地数据
				verifyAllDownloadItems();

				resumeDeleteTask();
			}
			if (mDatastoreStatusListener != null) {
				mDatastoreStatusListener.onDatastoreListInit(loadSuccesful);
			}
		} finally {
			if(Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.d(LogTag.DATA_STORE, " end " + loadSuccesful + " " + System.currentTimeMillis());
			}
		}
	}

	public void resumeDeleteTask() {
	}

	@Override
	public void resumeDownloadingItem(String itemId) {
		// Writes the state value and the user as status source to the database before the base
		// class resumes the item.
		NDatastoreDbUtils.updateDbDataState(itemId, -1, DatastoreItemStatusProvider.USER.getValue());
		super.resumeDownloadingItem(itemId);
	}

	/**
	 * 暂停当前客户端下载的数据项
	 */
	@Override
	public void pauseDownloadingItem(String itemId) {
		// Records the pause with the user as source in the database before the base class pauses
		// the item.
		NDatastoreDbUtils.updateDbDataState(itemId, EnumDownloadState.FLAG_PAUSE.getValue(), DatastoreItemStatusProvider.USER.getValue());
		super.pauseDownloadingItem(itemId);
	}

	public void addDataChangeCallback() {}

	public int getNaviVersion(String adminCode) {return 0;}
	
	public List searchMapdataList(String s) {return null;}
	
	public void setInterestItems(Collection<String> collection) {}
	
	public void setMaxDownloadingCount(int count) {}
	
	public void setOrderingRule() {}
	
	public void stop() {}

	public void verifyAllDownloadItems() {}
	
	public String getDataVersion(){
		return null;
	}
	
	public String getDataJson(){
		return null;
	}
}
