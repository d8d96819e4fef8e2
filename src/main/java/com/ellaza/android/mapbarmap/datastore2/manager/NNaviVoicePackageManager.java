/*
 * Singleton manager for voice package downloads, built on NBaseDatastoreManager with
 * NAVI_VOICE_URL and a datastore2 folder under the storage path. Each overridden callback runs the
 * base handling, then hands the event to the UI listener through runOnUiThread. That method runs
 * the task inline on the thread treated as UI, or posts it to the shared handler. Progress
 * callbacks are throttled and reported as status updates, and posted tasks re-read the listener
 * when they run.
 */
package com.ellaza.android.mapbarmap.datastore2.manager;

import com.ellaza.android.mapbarmap.datastore2.DatastoreConfig;
import com.ellaza.android.mapbarmap.datastore2.IDatastoreUIListListener;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

/**
 * 鹰眼语音包离线数据下载管理类.<br>
 * 单例类<br>
 * 负责对外提供语音包离线下载相关的接口.
 *
 */
public class NNaviVoicePackageManager extends NBaseDatastoreManager {

	private IDatastoreUIListListener mDatastoreStatusListener = null;
	private final long PROGRESS_UPDATE_DURATION = 400;
	/**
	 * Time of the last progress callback let through; it is shared by all items, so one item's
	 * update can hide another's within the window.
	 */
	private long lastModifyItemTime = 0;

	private NNaviVoicePackageManager() {
		super(DatastoreConfig.NAVI_VOICE_URL, getAppStoragePath());
	}

	/** 下载路径 */
	private static String getAppStoragePath() {
		return MapbarStorageUtil.getCurrentValidMapbarPath() + "/datastore2";
	}

	/** 添加ui监听 */
	public void addInnerStatusListener(IDatastoreUIListListener onStatusListener) {
		mDatastoreStatusListener = onStatusListener;
	}

	@Override
	public void start() {
		if(Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, " -->> " + ", this = " + this + ", getAppStoragePath() = " + getAppStoragePath());
		}
		super.start();
	}
	
	@Override
	public void destory() {
		// Only drops the listener; tasks already queued then find it null and do nothing.
		mDatastoreStatusListener = null;
		super.destory();
	}

	/**
	 * 任意项数据的任意下载进度等参数更新时会被调用.<br>
	 * 在此做具体处理，保证列表刷新的效率.
	 *
	 * @param itemId 状态改变的项的数据类型ID.
	 */
	@Override
	public void onDatastoreItemProgressUpdated(final String itemId) {
		super.onDatastoreItemProgressUpdated(itemId);
		long currentTime = System.currentTimeMillis();
		// Example: with lastModifyItemTime at 1000, a call at 1400 (gap 400) is dropped, while one
		// at 1401 passes and moves the mark to 1401. The mark moves even when no listener is set.
		if (currentTime - lastModifyItemTime <= PROGRESS_UPDATE_DURATION) {
			return;
		}
		lastModifyItemTime = currentTime;
		if (mDatastoreStatusListener == null) {
			return;
		}
		postStatusUpdate(itemId);
	}

	/**
	 * 任意项数据的状态改变时会被调用
	 * @param itemId 状态改变的项的数据类型ID.
	 */
	@Override
	public void onDatastoreDownloadingListStatusUpdate(final String itemId) {
		super.onDatastoreDownloadingListStatusUpdate(itemId);
		// Like the other callbacks, this one reaches the listener on the UI thread.
		if (mDatastoreStatusListener != null) {
			postStatusUpdate(itemId);
		}
	}

	/**
	 * Hands the status change of itemId to the listener on the UI thread, if it is still set then.
	 */
	private void postStatusUpdate(final String itemId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Read again at run time, since destory may have cleared the field after the task
				// was posted.
				IDatastoreUIListListener listener = mDatastoreStatusListener;
				if (listener != null) {
					listener.onDatastoreDownloadingListStatusUpdate(itemId);
				}
			}
		});
	}
	
	private void runOnUiThread(Runnable r) {
		// Thread ID 1 is treated as the UI thread. From any other thread the task is queued, so
		// the listener call happens later, not before this method returns.
		if (Thread.currentThread().getId() == 1) {
			r.run();
		} else {
			GlobalUtil.getHandler().post(r);
		}
	}

	/**
	 * 任意项数据被添加到下载队列或被移除下载队列时会被调用
	 * @param itemId 项的数据类型ID.
	 */
	@Override
	public void onDatastoreDownloadingListStructUpdated(final String itemId) {
		super.onDatastoreDownloadingListStructUpdated(itemId);
		if (mDatastoreStatusListener != null) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					IDatastoreUIListListener listener = mDatastoreStatusListener;
					if (listener != null) {
						listener.onDatastoreDownloadingListStructUpdated(itemId);
					}
				}
			});
		}
	}

	/**
	 * 是否已经初始化
	 * @param isSuccess true成功，false失败.
	 */
	@Override
	public void onDatastoreListInit(final boolean isSuccess) {
		super.onDatastoreListInit(isSuccess);
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, " " + isSuccess + " " + System.currentTimeMillis());
		}
		try {
			if (mDatastoreStatusListener != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						IDatastoreUIListListener listener = mDatastoreStatusListener;
						if (listener != null) {
							listener.onDatastoreListInit(isSuccess);
						}
					}
				});
			}
		} finally {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.d(LogTag.DATA_STORE, " end " + isSuccess + " " + System.currentTimeMillis());
			}
		}
	}

	public static NNaviVoicePackageManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static class InstanceHolder {
		private static final NNaviVoicePackageManager INSTANCE = new NNaviVoicePackageManager();
	}
}
