/*
 * Holds a list of 4S shop POIs parsed from a JSON file in the app storage directory, hands it out
 * in pages ordered by distance from a chosen point, and replaces the file with a newer version
 * from a server. initDynamic4sFile and a finished download both go through load, which swaps in
 * new lists, restarts paging and sets curVersion. checkDynamic4SVersion compares the server
 * version with curVersion and keeps the new URL and size; downLoadDynamic4SNewVersion needs these,
 * so a download does nothing until a check has found a new version. resetDynamicPoint, next and
 * clearDynamic4sData share orderedPois and nextIndex under the instance lock. Every status goes
 * through result, which keeps it in mRlt and calls the listener.
 */
package com.ellaza.android.controller;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.logic.Dynamic4S;
import com.ellaza.android.logic.Dynamic4SQueryResult;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 动态 4S 店数据: 本地的 4S 店列表(文件 dynamic4s.json: {"version", "pois": [{"name", "address",
 * "phone", "lon", "lat"}]}, 坐标为 1/100000 度), 按离某点的远近分页给搜索结果页; 向服务器
 * ({@link UrlType#TYPE_DYNAMIC4S} 的地址, 回答 {"version", "size", "url"}) 查询新版本并下载。
 * <p>
 * 查询和下载的结果({@link Dynamic4SQueryResult})交给监听器, 在网络线程上。
 */
public class Dynamic4SController {

	/** 搜索结果页每页的个数。 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Looked up under the current storage path by dataFile; a download first writes the same name
	 * plus .tmp.
	 */
	private static final String FILE_NAME = "dynamic4s.json";

	/**
	 * Status codes passed first to Dynamic4SQueryResult, followed by the version size; the third
	 * value equals that size only for CODE_DOWNLOADED and is 0 otherwise.
	 */
	private static final int CODE_LATEST = 0;
	private static final int CODE_NEW_VERSION = 1;
	private static final int CODE_DOWNLOADING = 2;
	private static final int CODE_DOWNLOADED = 3;
	private static final int CODE_DOWNLOAD_FAILED = 4;

	/**
	 * Parsed list in file order. load replaces it with a new list instead of changing it, and
	 * every ordering is a copy of it.
	 */
	private List<Poi> allPois = new ArrayList<Poi>();
	/** 当前的排列(离参考点由近及远)和下一页的起点。 */
	private List<Poi> orderedPois = new ArrayList<Poi>();
	/**
	 * Start of the next page in orderedPois; it equals the list size once every page has been
	 * handed out.
	 */
	private int nextIndex;
	/**
	 * Version field of the last loaded file; a server reply with the same string means there is no
	 * update.
	 */
	private String curVersion = "";

	private Dynamic4SQueryResult mRlt;
	/**
	 * Called synchronously from result while the caller holds this object's lock.
	 */
	private Dynamic4S.DynamicData4SListener listener;
	/** 服务器上的新版本。 */
	private String newVersionUrl;
	/**
	 * Size from the version reply, 0 when the reply has none; read together with newVersionUrl,
	 * which is null whenever there is nothing to download.
	 */
	private int newVersionSize;

	/**
	 * The instance is created when this holder class is first initialized, which the JVM does once
	 * and thread-safely.
	 */
	public static final class InstanceHolder {
		public static final Dynamic4SController dynamic4SController = new Dynamic4SController();
	}

	private Dynamic4SController() {
	}

	public static Dynamic4SController getInstance() {
		return InstanceHolder.dynamic4SController;
	}

	/** 载入本地的 4S 数据(没有时为空)。 */
	public void initDynamic4sFile() {
		File file = dataFile();
		// With no file the lists stay as they are, so next returns empty pages.
		if (!file.isFile()) {
			return;
		}
		try {
			// Reads the whole file as UTF-8. If parsing fails, load throws before assigning any
			// field, so earlier data stays.
			load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			Log.e(LogTag.DATA, "dynamic 4s file", e);
		}
	}

	public synchronized String getCurVersion() {
		return curVersion;
	}

	/** 最近一次查询或下载的结果, 还没有时为 null。 */
	public synchronized Dynamic4SQueryResult getmRlt() {
		return mRlt;
	}

	public synchronized void setListener(Dynamic4S.DynamicData4SListener listener) {
		this.listener = listener;
	}

	/** 向服务器查询有没有新版本。 */
	public void checkDynamic4SVersion() {
		String url = UrlHelper.getInstance().getUrl(UrlType.TYPE_DYNAMIC4S);
		// 没有配置 4S 数据的服务地址
		if (TextUtils.isEmpty(url)) {
			return;
		}
		HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		httpHandler.setRequest(url, HttpHandler.HttpRequestType.GET);
		// No cache, so each check reaches the server.
		httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
		httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String message, byte[] data) {
				// Failed or empty replies are dropped without a result, so mRlt and newVersionUrl
				// keep their old values.
				if (code != 200 || data == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
					String version = json.getString("version");
					// The version comparison and the URL update run under the same lock as load
					// and the download start, so they see a consistent version.
					synchronized (Dynamic4SController.this) {
						if (version.equals(curVersion)) {
							newVersionUrl = null;
							result(new Dynamic4SQueryResult(CODE_LATEST, 0, 0));
						} else {
							// A missing url field throws here and the reply is only logged.
							// Example: with curVersion "1", the reply
							// {"version":"2","size":2048,"url":...} gives CODE_NEW_VERSION with
							// size 2048.
							newVersionUrl = json.getString("url");
							newVersionSize = json.optInt("size");
							result(new Dynamic4SQueryResult(CODE_NEW_VERSION, newVersionSize, 0));
						}
					}
				} catch (JSONException e) {
					Log.e(LogTag.DATA, "dynamic 4s version", e);
				}
			}
		});
		httpHandler.execute();
	}

	/** 下载查到的新版本, 下载完后换用它。 */
	public void downLoadDynamic4SNewVersion() {
		final String url;
		final int size;
		// URL and size are copied under the lock, so a check that finishes meanwhile cannot change
		// this download's values.
		synchronized (this) {
			if (newVersionUrl == null) {
				return;
			}
			url = newVersionUrl;
			size = newVersionSize;
			result(new Dynamic4SQueryResult(CODE_DOWNLOADING, size, 0));
		}
		HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		httpHandler.setRequest(url, HttpHandler.HttpRequestType.GET);
		httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
		httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String message, byte[] data) {
				synchronized (Dynamic4SController.this) {
					try {
						if (code != 200 || data == null) {
							// A bad status becomes an IOException so it takes the same failure
							// path. newVersionUrl stays set, so the download can be retried.
							throw new IOException(code + " " + message);
						}
						File tmp = new File(dataFile().getPath() + ".tmp");
						// Data is written and synced to a temporary file, so the real file is
						// never half written.
						try (FileOutputStream out = new FileOutputStream(tmp)) {
							out.write(data);
							out.getFD().sync();
						}
						// Parsed before the move. Invalid data throws here, and both the existing
						// data file and the loaded lists stay unchanged.
						load(new String(data, StandardCharsets.UTF_8));
						// The atomic replace leaves either the old or the new complete file at the
						// data path.
						Files.move(tmp.toPath(), dataFile().toPath(),
								StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
						// Cleared so further download calls return until another check finds a
						// newer version.
						newVersionUrl = null;
						result(new Dynamic4SQueryResult(CODE_DOWNLOADED, size, size));
					} catch (IOException | JSONException e) {
						Log.e(LogTag.DATA, "dynamic 4s download", e);
						result(new Dynamic4SQueryResult(CODE_DOWNLOAD_FAILED, size, 0));
					}
				}
			}
		});
		httpHandler.execute();
	}

	/** 以后按离 point 由近及远给出, 从第一个开始。 */
	public synchronized void resetDynamicPoint(final Point point) {
		orderedPois = new ArrayList<Poi>(allPois);
		// Sorts a copy and leaves allPois in file order. The order is by ascending distance: for
		// distances 300 and 120 the comparator gives 180, so the 120 one comes first.
		Collections.sort(orderedPois,
				(a, b) -> GISUtils.calculateDistance(point, a.getPoint()) - GISUtils.calculateDistance(point, b.getPoint()));
		nextIndex = 0;
	}

	/** 下一页(至多 10 个), 没有了时为空。 */
	public synchronized List<Poi> next() {
		// Example with 23 POIs: successive calls return indices 0–9, 10–19 and 20–22, then an
		// empty list because nextIndex stays at 23.
		int end = Math.min(orderedPois.size(), nextIndex + PAGE_SIZE);
		// Copied so the page does not follow later changes to orderedPois.
		List<Poi> page = new ArrayList<Poi>(orderedPois.subList(Math.min(nextIndex, end), end));
		nextIndex = end;
		return page;
	}

	/**
	 * Counts all POIs in the current ordering, not only those still to be paged.
	 */
	public synchronized int getTotalNum() {
		return orderedPois.size();
	}

	/**
	 * Converts each entry with Poi.change2PoiItem and keeps the order; it reads no fields, so it
	 * takes no lock.
	 */
	public List<PoiItem> poiList2PoiItemList(List<Poi> pois) {
		List<PoiItem> items = new ArrayList<PoiItem>(pois.size());
		for (Poi poi : pois) {
			items.add(Poi.change2PoiItem(poi));
		}
		return items;
	}

	/** 离开 4S 搜索结果: 回到原来的排列, 从第一个开始。 */
	public synchronized void clearDynamic4sData() {
		orderedPois = new ArrayList<Poi>(allPois);
		nextIndex = 0;
	}

	/**
	 * Each entry needs integer lon and lat, or getInt throws and the whole load is abandoned;
	 * name, address and phone fall back to optString defaults. Fields are assigned only after
	 * every entry is parsed, and paging restarts at the first POI.
	 */
	private synchronized void load(String text) throws JSONException {
		JSONObject json = new JSONObject(text);
		JSONArray array = json.getJSONArray("pois");
		List<Poi> pois = new ArrayList<Poi>(array.length());
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Poi poi = new Poi();
			poi.setName(item.optString("name"));
			poi.setAddress(item.optString("address"));
			poi.setPhone(item.optString("phone"));
			poi.setLon(item.getInt("lon"));
			poi.setLat(item.getInt("lat"));
			pois.add(poi);
		}
		allPois = pois;
		orderedPois = new ArrayList<Poi>(pois);
		nextIndex = 0;
		curVersion = json.optString("version");
	}

	/**
	 * Every caller in this class holds the instance lock, so mRlt and the listener call stay in
	 * order with the state changes.
	 */
	private void result(Dynamic4SQueryResult result) {
		mRlt = result;
		if (listener != null) {
			listener.onDynamicData4SResult(result);
		}
	}

	private static File dataFile() {
		// Resolved on each call, so it uses the storage path that is current at that moment.
		return new File(MapbarStorageUtil.getCurrentValidMapbarPath(), FILE_NAME);
	}
}
