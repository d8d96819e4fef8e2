// Stand-in for Datastore of the maker's native map data engine (not obtainable): offline data
// packages. It lists the items of the catalogue at its URL (JSON: {"items": [{"id", "name",
// "description", "size", "url", "subnodes": [...]}]}, read with java.net.URL, so file: URLs work)
// and downloads an item by copying the bytes at the item's URL into <local path>/<id>.dat (so an id
// like "cn/hebei" can sit below the item "cn"); progress is the bytes copied over the item's size.
// Events reach the handlers through the main looper.
package com.ellaza.mapdal;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Datastore {
	public interface EventHandler {
		void onDatastoreRefreshed();

		void onDatastoreRefreshedNoNetwork();

		void onDatastoreRefreshFailed();

		void onDatastoreRefreshCanceled();

		void onDatastoreDataItemQueryFileListSucceeded(String itemId);

		void onDatastoreDataItemQueryFileListFailed(String itemId, int errorCode);

		void onDatastoreDownloadingDataItemBegan(String itemId);

		void onDatastoreDownloadingDataItemProgressUpdated(String itemId, float progress);

		void onDatastoreDownloadingDataItemCompleted(String itemId);

		void onDatastoreDownloadingDataItemFailed(String itemId, int errorCode);

		void onDatastoreInstallDataItemBegan(String itemId);

		void onDatastoreInstallDataItemProgressUpdated(String itemId, float progress);

		void onDatastoreInstallDataItemFinished(String itemId);

		void onDatastoreInstallDataItemFailed(String itemId, int errorCode);

		void onDataItemStateChanged(String itemId);
	}

	static final int TASK_WAITING = 1, TASK_DOWNLOADING = 2, TASK_INSTALLING = 4, TASK_PAUSED = 5, TASK_FAILED = 7;
	static final int ERROR_IO = 1;
	private static final List<Datastore> sOpen = new ArrayList<Datastore>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final String mUrl;
	private final File mDir;
	private final CopyOnWriteArrayList<EventHandler> mHandlers = new CopyOnWriteArrayList<EventHandler>();
	private final DatastoreItem mRoot = new DatastoreItem();
	private final Map<String, DatastoreItem> mItems = new LinkedHashMap<String, DatastoreItem>();
	private final Map<String, DataUpdateTask> mTasks = new LinkedHashMap<String, DataUpdateTask>();
	private int mServerVersion;
	private volatile boolean mReleased;

	public Datastore(String url, String localPath) {
		mUrl = url;
		mDir = new File(localPath);
		mRoot.id = "";
		mRoot.name = "";
		synchronized (sOpen) {
			sOpen.add(this);
		}
	}

	/** Descriptions of the datastores not yet released. */
	public static String[] retainLockDescriptions() {
		synchronized (sOpen) {
			String[] out = new String[sOpen.size()];
			for (int i = 0; i < out.length; i++) {
				out[i] = sOpen.get(i).mUrl + " -> " + sOpen.get(i).mDir;
			}
			return out;
		}
	}

	public void release() {
		mReleased = true;
		mHandlers.clear();
		synchronized (sOpen) {
			sOpen.remove(this);
		}
	}

	public void addEventHandler(EventHandler handler) {
		mHandlers.addIfAbsent(handler);
	}

	public void removeEventHandler(EventHandler handler) {
		mHandlers.remove(handler);
	}

	private interface Event {
		void send(EventHandler h);
	}

	private void post(final Event e) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (EventHandler h : mHandlers) {
					e.send(h);
				}
			}
		});
	}

	public void setServerVersion(int version) {
		mServerVersion = version;
	}

	// ---- catalogue ----

	/** Reads the catalogue again in the background. */
	public void setNeedsRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(new String(read(mUrl), "UTF-8"));
					DatastoreItem[] items = parse(json.getJSONArray("items"));
					synchronized (Datastore.this) {
						mItems.clear();
						mRoot.subnodes = items;
						index(items);
					}
					post(new Event() {
						@Override
						public void send(EventHandler h) {
							h.onDatastoreRefreshed();
						}
					});
				} catch (Exception e) {
					post(new Event() {
						@Override
						public void send(EventHandler h) {
							h.onDatastoreRefreshFailed();
						}
					});
				}
			}
		}, "datastore-refresh").start();
	}

	private static byte[] read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	private DatastoreItem[] parse(JSONArray a) throws Exception {
		DatastoreItem[] items = new DatastoreItem[a.length()];
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			DatastoreItem d = new DatastoreItem();
			d.id = o.getString("id");
			d.name = o.getString("name");
			d.description = o.optString("description", "");
			d.fullUpdateDataSize = o.optLong("size", 0);
			d.url = o.optString("url", null);
			d.state = new File(mDir, d.id + ".dat").isFile() ? 2 : 0;
			d.subnodes = o.has("subnodes") ? parse(o.getJSONArray("subnodes")) : new DatastoreItem[0];
			items[i] = d;
		}
		return items;
	}

	private void index(DatastoreItem[] items) {
		for (DatastoreItem d : items) {
			mItems.put(d.id, d);
			index(d.subnodes);
		}
	}

	public DatastoreItem getRoot() {
		return mRoot;
	}

	public synchronized DatastoreItem getDatastoreItemById(String id) {
		return mItems.get(id);
	}

	// ---- downloads ----

	public synchronized DataUpdateTask getDataUpdateTaskWithId(String id) {
		return mTasks.get(id);
	}

	public synchronized DataUpdateTask[] getDownloadTaskList() {
		return mTasks.values().toArray(new DataUpdateTask[0]);
	}

	/** Starts downloading the item; false when it is unknown, has no data URL or is already being fetched. */
	public synchronized boolean createUpdateTaskForItem(String id) {
		DatastoreItem item = mItems.get(id);
		if (item == null || item.url == null || mTasks.containsKey(id)) {
			return false;
		}
		DataUpdateTask task = new DataUpdateTask();
		task.id = id;
		task.state = TASK_WAITING;
		mTasks.put(id, task);
		start(item, task);
		return true;
	}

	public synchronized boolean pauseDataItem(String id) {
		DataUpdateTask task = mTasks.get(id);
		if (task == null || (task.state != TASK_DOWNLOADING && task.state != TASK_WAITING)) {
			return false;
		}
		task.state = TASK_PAUSED;
		stateChanged(id);
		return true;
	}

	public synchronized boolean resumeDataItem(String id) {
		DataUpdateTask task = mTasks.get(id);
		if (task == null || task.state != TASK_PAUSED) {
			return false;
		}
		start(mItems.get(id), task);
		return true;
	}

	public synchronized void retryDataItem(String id) {
		DataUpdateTask task = mTasks.get(id);
		if (task != null && task.state == TASK_FAILED) {
			task.copied = 0;
			task.downloadProgress = 0;
			start(mItems.get(id), task);
		}
	}

	/** Stops any download of the item and removes its files. */
	public synchronized void deleteDataItem(String id) {
		DataUpdateTask task = mTasks.remove(id);
		if (task != null) {
			task.state = TASK_PAUSED;
		}
		new File(mDir, id + ".part").delete();
		new File(mDir, id + ".dat").delete();
		DatastoreItem item = mItems.get(id);
		if (item != null) {
			item.state = 0;
		}
		stateChanged(id);
	}

	private void stateChanged(final String id) {
		post(new Event() {
			@Override
			public void send(EventHandler h) {
				h.onDataItemStateChanged(id);
			}
		});
	}

	private void start(final DatastoreItem item, final DataUpdateTask task) {
		task.state = TASK_DOWNLOADING;
		stateChanged(item.id);
		post(new Event() {
			@Override
			public void send(EventHandler h) {
				h.onDatastoreDownloadingDataItemBegan(item.id);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(item, task);
			}
		}, "datastore-download").start();
	}

	private void download(final DatastoreItem item, final DataUpdateTask task) {
		final String id = item.id;
		File part = new File(mDir, id + ".part");
		try {
			part.getParentFile().mkdirs();
			try (InputStream in = new URL(item.url).openStream();
					OutputStream out = new FileOutputStream(part, task.copied > 0)) {
				long skipped = 0;
				while (skipped < task.copied) {
					long n = in.skip(task.copied - skipped);
					if (n <= 0) {
						break;
					}
					skipped += n;
				}
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					if (mReleased || task.state != TASK_DOWNLOADING) {
						return;
					}
					out.write(buf, 0, n);
					task.copied += n;
					final float progress = item.fullUpdateDataSize > 0
							? Math.min(1f, task.copied / (float) item.fullUpdateDataSize) : 0f;
					task.downloadProgress = progress;
					post(new Event() {
						@Override
						public void send(EventHandler h) {
							h.onDatastoreDownloadingDataItemProgressUpdated(id, progress);
						}
					});
				}
			}
			task.downloadProgress = 1f;
			post(new Event() {
				@Override
				public void send(EventHandler h) {
					h.onDatastoreDownloadingDataItemCompleted(id);
					h.onDatastoreInstallDataItemBegan(id);
				}
			});
			task.state = TASK_INSTALLING;
			stateChanged(id);
			File target = new File(mDir, id + ".dat");
			target.delete();
			if (!part.renameTo(target)) {
				throw new java.io.IOException("cannot install " + target);
			}
			task.installProgress = 1f;
			synchronized (this) {
				mTasks.remove(id);
				item.state = 2;
			}
			post(new Event() {
				@Override
				public void send(EventHandler h) {
					h.onDatastoreInstallDataItemProgressUpdated(id, 1f);
					h.onDatastoreInstallDataItemFinished(id);
				}
			});
			stateChanged(id);
		} catch (Exception e) {
			task.state = TASK_FAILED;
			post(new Event() {
				@Override
				public void send(EventHandler h) {
					h.onDatastoreDownloadingDataItemFailed(id, ERROR_IO);
				}
			});
			stateChanged(id);
		}
	}
}
