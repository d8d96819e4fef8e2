/*
 * Runs the download, local-query and upload steps of a favorites synchronization task over `Poi`
 * lists, leaving the category key, persisted sync values, local data and per-item upload callbacks
 * to subclasses. `downloadData` asks the server for records newer than the stored sync time and
 * parses them into `serverList` along with the limit, count and new timespan. `queryData` fills
 * `clientList` from `loadData()`, and `uploadData` sends `deleteList`, `addList` and `modifyList`
 * in one POST. Each step records its outcome in a state field and reports completion through
 * `nextStep()`, on failure paths as well as success.
 */
package com.ellaza.android.synchro.favorite;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.net.UserHttpHandler;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.JsonUtils;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataSynchroTaskAbs extends SynchroTaskAbs {
	/**
	 * `ORIGINAL` means the query has not run; `queryData` sets `READY` when `loadData()` returns a
	 * list, even an empty one, and `ERROR` when it returns null.
	 */
	protected static final int QUERY_DATA_STATE_ORIGINAL = 0;
	protected static final int QUERY_DATA_STATE_ERROR = -1;
	protected static final int QUERY_DATA_STATE_READY = 1;

	/**
	 * Negative values are failures; the positive values `NEW`, `OLD` and `NONE` are the outcomes
	 * `isServerDataReady()` accepts as usable.
	 */
	protected static final int DOWNLOAD_DATA_STATE_ORIGINAL = 0;
	protected static final int DOWNLOAD_DATA_STATE_NET_ERROR = -1;// 网络错误
	protected static final int DOWNLOAD_DATA_STATE_RESULT_ERROR = -2;// 下载的数据结果错误
	protected static final int DOWNLOAD_DATA_STATE_TOKEN_ERROR = -3;// token 认证失败
	protected static final int DOWNLOAD_DATA_STATE_NEW = 1;// 指示正确获取新数据
	protected static final int DOWNLOAD_DATA_STATE_OLD = 2;// 服务器无新的数据
	protected static final int DOWNLOAD_DATA_STATE_NONE = 3;// 该项无数据

	/**
	 * Only the negative codes and `READY` are ever assigned; `PARAMETER_ERROR` means the request
	 * body could not be built, so nothing was sent.
	 */
	protected static final int UPLOAD_DATA_STATE_ORIGINAL = 0;
	protected static final int UPLOAD_DATA_STATE_PARAMETER_ERROR = -1;// 参数错误
	protected static final int UPLOAD_DATA_STATE_NET_ERROR = -2;// 网络错误
	protected static final int UPLOAD_DATA_STATE_RESULT_ERROR = -3;// 上传数据结果错误
	protected static final int UPLOAD_DATA_STATE_TOKEN_ERROR = -4;// token 认证失败
	protected static final int UPLOAD_DATA_STATE_READY = 1;// 指示正确上传数据

	/** 标识 应用程序类型的请求 key */
	protected static final String REQUEST_KEY_APP_NAME = Configs.ANDROID_TRINITY;

	/** 客户端数据 */
	protected List<Poi> clientList = null;
	/** 服务器数据 */
	protected List<Poi> serverList = null;

	/** 融合后的数据 */
	protected List<Poi> mergeList = new Vector<Poi>();
	/** 需要增加到服务器列表 */
	protected List<Poi> addList = new Vector<Poi>();
	/** 需要修改的服务器对应项列表 */
	protected List<Poi> modifyList = new Vector<Poi>();
	/** 需要从服务器列表删除列表 */
	protected List<Poi> deleteList = new Vector<Poi>();

	/** 上一次同步时间 */
	protected String serverTime = "0";
	/** 收藏夹最大数量 */
	protected int limitCount = 0;
	/** 收藏夹数量 */
	protected int serverCount = 0;
	/** 客户端当前数量 */
	protected int currentCount = 0;

	/** 查询数据的结果 */
	protected int queryDataState = QUERY_DATA_STATE_ORIGINAL;
	/** 下载数据的结果 */
	protected int downloadDataState = DOWNLOAD_DATA_STATE_ORIGINAL;
	/** 上传数据的结果 */
	protected int uploadDataState = UPLOAD_DATA_STATE_ORIGINAL;

	/**
	 * 获取请求参数中的类型键
	 * @return
	 */
	protected abstract String getRequestKeyCategory();
	/**
	 * 加载最后一次同步时间
	 * @return
	 */
	protected abstract String loadSynchroTime();
	/**
	 * 存储最后同步时间
	 * @param synchroTime
	 */
	protected abstract void saveSynchroTime(String synchroTime);
	/**
	 * 加载同步数据最大量
	 * @return
	 */
	protected abstract int loadLimit();
	/**
	 * 存储同步数据最大量
	 * @param limit
	 */
	protected abstract void saveLimit(int limit);
	/**
	 * 加载同步的数据量
	 * @return
	 */
	protected abstract int loadCount();
	/**
	 * 存储同步的数据量
	 * @param count
	 */
	protected abstract void saveCount(int count);
	/**
	 * 加载需要同步的数据
	 * @return
	 */
	protected abstract List<Poi> loadData();
	/**
	 * 用户成功上传添加项
	 * @param index
	 * @param serverId
	 */
	protected abstract void uploadAddSucceed(String index, String serverId);
	/**
	 * 用户成功上传修改项
	 * @param id
	 */
	protected abstract void uploadModifySucceed(String id);
	/**
	 * 用户成功上传删除项
	 */
	protected abstract void uploadDeleteSucceed();

	/**
	 * The request is asynchronous: the listener sets `downloadDataState`, parses the body when
	 * appropriate and then calls `nextStep()`.
	 */
	@Override
	protected void downloadData() {
		// The stored sync time is sent as the last path segment so the server can answer with only
		// changes since then; the new timespan goes into `serverTime` but is not saved here.
		String timespan = loadSynchroTime();
		UserHttpHandler handler = new UserHttpHandler(GlobalUtil.getContext());
		String url = "https://uc.usercenter.example/uc/favorites/get/" + getRequestKeyCategory() + "/" + REQUEST_KEY_APP_NAME + "/" + timespan;
		handler.setRequest(url, HttpHandler.HttpRequestType.GET);
		// Caching is disabled so each sync reads the server's current state.
		handler.setCache(HttpHandler.CacheType.NOCACHE);
		handler.setGzip(false);
		handler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int httpCode, String responseString, byte[] data) {
				// The null check matters because `new String(data)` throws on a null body.
				if (Log.isLoggable(LogTag.USER_CENTER, 3) && data != null) {
					Log.i(LogTag.USER_CENTER, DataSynchroTaskAbs.this.getClass().getSimpleName() + ".onResponse()httpCode=" + httpCode + ",str=" + responseString + ",json=" + new String(data));
				}
				// A null body counts as a network error whatever the HTTP code.
				if (data == null) {
					downloadDataState = DOWNLOAD_DATA_STATE_NET_ERROR;
					nextStep();
				} else {
					// Codes 1203 and 1202 set their state but do not return, so the body is still
					// parsed; the conditional in `downloadData2Bean` keeps `OLD` or `NONE` instead
					// of turning it into `NEW`.
					if (httpCode == 1203) {// 服务器无新的数据
						downloadDataState = DOWNLOAD_DATA_STATE_OLD;
					} else if (httpCode == 1202) {// 表示该项无数据
						downloadDataState = DOWNLOAD_DATA_STATE_NONE;
					} else if (httpCode == 401) {// 该项未进行验证
						downloadDataState = DOWNLOAD_DATA_STATE_TOKEN_ERROR;
						nextStep();
						return;
					} else if (httpCode != 200) {// 网络错误
						downloadDataState = DOWNLOAD_DATA_STATE_NET_ERROR;
						nextStep();
						return;
					}
					// Reached only for 200, 1202 and 1203.
					downloadData2Bean(data);
					nextStep();
				}
			}
		});
		handler.execute();
	}

	/**
	 * 将服务器返回的数据解析为 Poi 列表
	 * @param data
	 */
	private void downloadData2Bean(byte[] data) {
		// Stored values are the fallbacks if the response lacks `limit` or `result`; e.g. with no
		// `result`, `serverCount` becomes the stored count while `serverList` is empty.
		int limit = loadLimit();
		int count = loadCount();
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, getClass().getSimpleName() + ".loadLimit() -->> " + loadLimit());
		}
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, getClass().getSimpleName() + ".loadCount() -->> " + loadCount());
		}
		List<Poi> list = new Vector<Poi>();
		// A missing `timespan` makes `serverTime` "0" rather than keeping the previous sync time.
		String timespan = "0";
		try {
			JSONObject object = new JSONObject(new String(data));
			// The limit is nested per category, as `{"limit": {"<category>": n}}`; a missing
			// category key keeps the stored limit.
			if (!object.isNull("limit")) {
				JSONObject limitObject = object.getJSONObject("limit");
				if (!limitObject.isNull(getRequestKeyCategory())) {
					limit = limitObject.getInt(getRequestKeyCategory());
					if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
						Log.i(LogTag.USER_CENTER, getClass().getSimpleName() + ".onResponse() limit=" + limit);
					}
				}
			}
			if (!object.isNull("timespan")) {
				timespan = object.getString("timespan");
			}
			if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
				Log.i(LogTag.USER_CENTER, getClass().getSimpleName() + ".onResponse() timespan=" + timespan);
			}

			if (!object.isNull("result")) {
				JSONArray array = object.getJSONArray("result");
				// The array length replaces the stored count and also bounds the loop.
				count = array.length();
				if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
					Log.d(LogTag.USER_CENTER, getClass().getSimpleName() + ".onResponse() count=" + count);
				}

				for (int i = 0; i < count; i++) {
					JSONObject obj = array.getJSONObject(i);
					Poi poi = new Poi();
					poi.setServerId(JsonUtils.convertString(obj, "id", null));
					poi.setNid(JsonUtils.convertString(obj, "pid", null));
					poi.setName(JsonUtils.convertString(obj, "name", null));
					poi.setAddress(JsonUtils.convertString(obj, "address", null));
					poi.setCity(JsonUtils.convertString(obj, "city", null));
					poi.setPhone(JsonUtils.convertString(obj, "phone", null));
					poi.setLonSource(JsonUtils.convertString(obj, "lon", null));
					poi.setLatSource(JsonUtils.convertString(obj, "lat", null));
					poi.setNaviLonSource(JsonUtils.convertString(obj, "dlon", null));
					poi.setNaviLatSource(JsonUtils.convertString(obj, "dlat", null));
					// Integer fields default to 0 when absent, so a missing `is_station` means not
					// a station.
					poi.setOftenAddressTrench(JsonUtils.convertInteger(obj, "self_flag", 0));
					poi.setStation(JsonUtils.convertInteger(obj, "is_station", 0) == 0 ? false : true);
					poi.setTypeName(JsonUtils.convertString(obj, "poi_type", null));
					poi.setCustomName(JsonUtils.convertString(obj, "often_name", null));
					// A non-numeric `usetime` is skipped, leaving the `Poi`'s own update time and
					// still adding the item.
					try {// usetime 不是数字时忽略
						poi.setUpdateTime(Long.valueOf(JsonUtils.convertString(obj, "usetime", "0")));
					} catch (NumberFormatException e) {
					}
					list.add(poi);
				}
			}

			// The shared fields are assigned only after the whole body parses, so a failure
			// part-way leaves the previous `serverList`, limit and count untouched.
			serverTime = timespan;
			limitCount = limit;
			serverCount = count;
			serverList = list;
			// `ORIGINAL` becomes `NEW`, while `OLD` or `NONE` set from the HTTP code are kept;
			// e.g. code 1203 with a valid body stays `OLD`, yet `serverList` is refreshed.
			downloadDataState = (downloadDataState == DOWNLOAD_DATA_STATE_ORIGINAL) ? DOWNLOAD_DATA_STATE_NEW : downloadDataState;
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure after 1202 or 1203 keeps that state, so `isServerDataReady()` still
			// reports ready with the old `serverList`.
			downloadDataState = (downloadDataState == DOWNLOAD_DATA_STATE_ORIGINAL) ? DOWNLOAD_DATA_STATE_RESULT_ERROR : downloadDataState;
		} catch (Exception e) {
			e.printStackTrace();
			downloadDataState = (downloadDataState == DOWNLOAD_DATA_STATE_ORIGINAL) ? DOWNLOAD_DATA_STATE_RESULT_ERROR : downloadDataState;
		}
	}

	@Override
	protected void queryData() {
		// Only null is an error; an empty list is a valid client state.
		clientList = loadData();
		if (clientList != null) {
			queryDataState = QUERY_DATA_STATE_READY;
		} else {
			queryDataState = QUERY_DATA_STATE_ERROR;
		}
		nextStep();
	}

	/**
	 * 检测客户端数据是否已经已经准备完毕
	 * 
	 * @return
	 */
	protected boolean isClientDataReady() {
		if (queryDataState == QUERY_DATA_STATE_READY) {
			return true;
		}
		return false;
	}

	/**
	 * 检测服务器数据是否已经准备完毕
	 * 
	 * @return
	 */
	protected boolean isServerDataReady() {
		if (downloadDataState == DOWNLOAD_DATA_STATE_NEW || downloadDataState == DOWNLOAD_DATA_STATE_OLD || downloadDataState == DOWNLOAD_DATA_STATE_NONE) {
			return true;
		}
		return false;
	}

	/**
	 * Called once the add, modify and delete lists are filled; all three go in one request, so the
	 * callbacks for each kind run from the same response.
	 */
	public void uploadData() {
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, getClass().getSimpleName() + ".uploadData() deleteList.size()=" + deleteList.size() + ",addList.size()=" + addList.size() + ",modifyList.size()=" + modifyList.size());
		}
		// With nothing to send, no request is made and `uploadDataState` keeps its current value.
		if (deleteList.size() <= 0 && addList.size() <= 0 && modifyList.size() <= 0) {// 不需要上传数据
			nextStep();
			return;
		}
		UserHttpHandler handler = new UserHttpHandler(GlobalUtil.getContext());
		String url = "https://uc.usercenter.example/uc/favorites/batchall/";
		handler.setRequest(url, HttpHandler.HttpRequestType.POST);
		handler.setCache(HttpHandler.CacheType.NOCACHE);
		handler.setGzip(false);
		try {
			JSONArray dArray = new JSONArray();
			// Deletions are identified only by server id.
			for (int i = 0; i < deleteList.size(); i++) {
				Poi poi = deleteList.get(i);
				dArray.put(poi.getServerId());
			}

			JSONArray aArray = new JSONArray();
			for (int i = 0; i < addList.size(); i++) {
				Poi poi = addList.get(i);
				JSONObject object = new JSONObject();
				// The position in `addList` is sent as a string, so the `index` echoed back in the
				// response identifies which local item received which server id.
				object.put("index", i + "");
				object.put("pid", poi.getNid());
				object.put("name", poi.getName());
				object.put("address", poi.getAddress());
				object.put("city", poi.getCity());
				object.put("phone", poi.getPhone());
				object.put("lon", poi.getLonSource());
				object.put("lat", poi.getLatSource());
				object.put("dlon", poi.getNaviLonSource());
				object.put("dlat", poi.getNaviLatSource());
				object.put("poi_type", poi.getTypeName());
				object.put("self_flag", poi.getOftenAddressTrench());
				object.put("often_name", poi.getFitName());
				object.put("is_station", poi.isStation() ? 1 : 0);
				object.put("usetime", poi.getUpdateTime() + "");
				// Only added items carry category and product; modified items are matched by
				// server `id` instead.
				object.put("category", getRequestKeyCategory());
				object.put("use_product", REQUEST_KEY_APP_NAME);
				aArray.put(object);
			}
			
			JSONArray mArray = new JSONArray();
			for (int i = 0; i < modifyList.size(); i++) {
				Poi poi = modifyList.get(i);
				JSONObject object = new JSONObject();
				object.put("id", poi.getServerId());
				object.put("pid", poi.getNid());
				object.put("name", poi.getName());
				object.put("address", poi.getAddress());
				object.put("city", poi.getCity());
				object.put("phone", poi.getPhone());
				object.put("lon", poi.getLonSource()+ "");
				object.put("lat", poi.getLatSource() + "");
				object.put("dlon", poi.getNaviLonSource() + "");
				object.put("dlat", poi.getNaviLatSource() + "");
				object.put("poi_type", poi.getTypeName());
				object.put("self_flag", poi.getOftenAddressTrench());
				object.put("often_name", poi.getFitName());
				object.put("is_station", poi.isStation() ? 1 : 0);
				object.put("usetime", poi.getUpdateTime() + "");
				mArray.put(object);
			}
			
			String dString = dArray.toString();
			String aString = aArray.toString();
			String mString = mArray.toString();
			if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
				Log.i(LogTag.USER_CENTER, getClass().getSimpleName() + ".uploadData() dString=" + dString);
			}
			if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
				Log.i(LogTag.USER_CENTER, getClass().getSimpleName() + ".uploadData() aString=" + aString);
			}
			if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
				Log.i(LogTag.USER_CENTER, getClass().getSimpleName() + ".uploadData() mString=" + mString);
			}
			// Empty lists are still sent, as "[]".
			handler.addPostParamete("del", dString);
			handler.addPostParamete("add", aString);
			handler.addPostParamete("modify", mString);
		} catch (JSONException e) {
			e.printStackTrace();
			uploadDataState = UPLOAD_DATA_STATE_PARAMETER_ERROR;
			nextStep();
			return;
		}
		handler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int httpCode, String str, byte[] data) {
				if (data != null && Log.isLoggable(LogTag.USER_CENTER, 3)) {
					Log.i(LogTag.USER_CENTER, DataSynchroTaskAbs.this.getClass().getSimpleName() + ".onResponse() httpCode=" + httpCode + ",str=" + str + ",json=" + new String(data));
				}
				// 401 is checked before the null body, so an auth failure is reported as a token
				// error even without a body.
				if (httpCode == 401) {// 该项未进行验证
					uploadDataState = UPLOAD_DATA_STATE_TOKEN_ERROR;
					nextStep();
					return;
				}
				if (httpCode != 200 || data == null) {// 网络错误
					uploadDataState = UPLOAD_DATA_STATE_NET_ERROR;
					nextStep();
					return;
				}

				try {
					JSONObject root = new JSONObject(new String(data));
					// A missing `msg` throws `JSONException` and yields `RESULT_ERROR`; callbacks
					// already made for earlier sections are not undone when a later section fails.
					JSONObject msgObject = root.getJSONObject("msg");
					if (!msgObject.isNull("add")) {
						JSONArray aArray = msgObject.getJSONArray("add");
						int count = aArray.length();
						for (int i = 0; i < count; i++) {
							JSONObject object = aArray.getJSONObject(i);
							String index = object.getString("index");
							String element = object.getString("id");
							String errcode = object.getString("error_code");
							// Items whose `error_code` is not the string "200" are skipped without
							// changing the overall state.
							if ("200".equals(errcode)) {
								uploadAddSucceed(index, element);
							}
						}
					}
					if (!msgObject.isNull("modify")) {
						JSONArray mArray = msgObject.getJSONArray("modify");
						int count = mArray.length();
						for (int i = 0; i < count; i++) {
							JSONObject object = mArray.getJSONObject(i);
							String element = object.getString("id");
							String errcode = object.getString("error_code");
							if ("200".equals(errcode)) {
								uploadModifySucceed(element);
							}
						}
					}
					if (!msgObject.isNull("del")) {
						// Deletions report one `error_code` for the whole batch, so
						// `uploadDeleteSucceed()` takes no arguments.
						JSONObject dObject = msgObject.getJSONObject("del");
						if (!dObject.isNull("error_code")) {
							String errcode = dObject.getString("error_code");
							if ("200".equals(errcode)) {
								uploadDeleteSucceed();
							}
						}
					}
					// `READY` means the response parsed, not that every item succeeded.
					uploadDataState = UPLOAD_DATA_STATE_READY;
				} catch (JSONException e) {
					e.printStackTrace();
					uploadDataState = UPLOAD_DATA_STATE_RESULT_ERROR;
				}
				nextStep();
			}
		});
		handler.execute();
	}
}
