package com.ellaza.android.util.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.ellaza.android.mapbarmap.core.storage.LocalStorage;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.File;

/**
 * Where the navigation data lives: a "mapbar" folder in the app's files directory (storage type
 * {@link #STORAGE_INTERNAL}) or in its external files directory ({@link #STORAGE_EXTERNAL}, used
 * while that storage is mounted). The chosen type is kept across starts.
 */
public class MapbarStorageUtil {

	public static final int STORAGE_INTERNAL = 0;
	public static final int STORAGE_EXTERNAL = 1;

	private static final String PREFERENCES = "mapbar_storage";
	private static final String KEY_TYPE = "storage_type";
	private static final String FOLDER = "mapbar";

	private static String currentPath;
	private static BroadcastReceiver storageReceiver;

	/**
	 * The folder of the current storage, ending with "/"; it is created if missing.
	 */
	public static synchronized String getCurrentValidMapbarPath() {
		if (currentPath == null) {
			Context context = GlobalUtil.getContext();
			File root = null;
			if (getStorageType(context) == STORAGE_EXTERNAL) {
				root = context.getExternalFilesDir(null);
			}
			if (root == null) {
				root = context.getFilesDir();
			}
			File folder = new File(root, FOLDER);
			folder.mkdirs();
			currentPath = folder.getAbsolutePath() + File.separator;
		}
		return currentPath;
	}

	/**
	 * The storage device that holds the current folder; with refresh the folder is looked up again
	 * first.
	 */
	public static synchronized LocalStorage getCurrentStorageDevice(boolean refresh) {
		if (refresh) {
			currentPath = null;
		}
		return new LocalStorage(new File(getCurrentValidMapbarPath()));
	}

	/**
	 * Chooses the storage the data goes to from now on.
	 */
	public static synchronized void setCurrentStorageType(int type) {
		preferences(GlobalUtil.getContext()).edit().putInt(KEY_TYPE, type).commit();
		currentPath = null;
	}

	/**
	 * Looks again for the folder whenever a storage is mounted or removed.
	 */
	public static synchronized void listenForStorageRefresh() {
		if (storageReceiver != null) {
			return;
		}
		storageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				synchronized (MapbarStorageUtil.class) {
					currentPath = null;
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addDataScheme("file");
		GlobalUtil.getContext().registerReceiver(storageReceiver, filter);
	}

	private static int getStorageType(Context context) {
		return preferences(context).getInt(KEY_TYPE, STORAGE_INTERNAL);
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
