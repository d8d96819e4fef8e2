/*
 * Fetches the store data list from the server, saves content to files, and parses a response
 * object into NStoreDataInfo items while remembering the update time the server returned. The
 * value from getUpdateTime can be passed back into the next fetch.
 */
package com.ellaza.android.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellaza.android.bean.datastore.NStoreDataInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.network.NetHttpHandler;
import com.ellaza.android.util.URLConfigs;
import com.ellaza.android.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NStoreJsonManager {
	private String updateTime;

	private static NStoreJsonManager instance;

	private NStoreJsonManager() {
	}

	public static NStoreJsonManager getInstance() {
		if (instance == null) {
			instance = new NStoreJsonManager();
		}
		return instance;
	}

	/**
	 * Example: a null updateTime requests SERVER_STORE_URL unchanged, while "5" appends
	 * "&_update_time=5". Exceptions during setup are printed and swallowed, and results reach only
	 * the given listener.
	 */
	public void initNstoreDataFromNet(Context context, String updateTime,
			HttpHandler.HttpHandlerListener httpHandlerListener) {
		try {
			NetHttpHandler request;
			StringBuilder urlBuffer = new StringBuilder(URLConfigs.SERVER_STORE_URL);
			String flag = updateTime ==null?"":"&_update_time=" + updateTime;
			String url = urlBuffer.append(flag).toString();
			request = new NetHttpHandler(context);
			request.setCache(HttpHandler.CacheType.NOCACHE);
			request.setRequest(url, HttpHandler.HttpRequestType.GET);
			request.setGzip(false);
			request.setHttpHandlerListener(httpHandlerListener);
			request.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveInfo(String content, String filePath, String fileName) {
		Utils.saveData2File(content, filePath, fileName);
		// Logs only when the DATA tag is loggable at level 2.
		if(Log.isLoggable(LogTag.DATA, 2)){
			Log.d(LogTag.DATA, "NStoreJsonManager -->>saveInfo");
		}
	}

	/**
	 * Returns null when the object is null, lacks _content, holds an empty array, or throws
	 * JSONException. Otherwise the first array element, read as a string, is parsed by Gson into
	 * the list, and updateTime changes only when _update_time is present.
	 */
	public ArrayList<NStoreDataInfo> getInfosFromJson(JSONObject jsonObj) {
		ArrayList<NStoreDataInfo> list = null;
		if (jsonObj != null && jsonObj.has("_content")) {
			JSONArray jArray;
			try {
				jArray = jsonObj.getJSONArray("_content");
				if (jArray != null && jArray.length() > 0) {
					String jString = jArray.getString(0);
					Gson gson = new Gson();
					Type type = new TypeToken<ArrayList<NStoreDataInfo>>() {
					}.getType();
					list = gson.fromJson(jString, type);
					if (jsonObj.has("_update_time")) {
						updateTime = jsonObj.getString("_update_time");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	public String getUpdateTime() {
		return updateTime;
	}

	public static final String _CODE = "_code";
	public static final String _STATE = "_state";

}
