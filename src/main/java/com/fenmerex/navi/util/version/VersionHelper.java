/*
 * Finds the map censorship number that matches the installed base map data. getVersion reads the
 * version of cn/base.dat, requests the plan-approval URL, and on HTTP 200 parses the versions
 * list, takes the matching censorship number and caches the raw body to a local file. On any other
 * status it parses that cached file instead. The number starts as a built-in default and changes
 * only when a match is found, so getCensorshipNo() can be read before the response listener runs.
 */
package com.fenmerex.navi.util.version;

import android.text.TextUtils;

import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.ellaza.android.manager.AuthManager;
import com.ellaza.android.mapbarmap.core.util.FileUtils;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.NaviDataMetadata;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionHelper {
	static VersionHelper g_instance;
	/**
	 * Resolved once when the class loads, so UrlHelper must already hold its service model by
	 * then. Otherwise the URL comes from the empty fallback entry.
	 */
	static final String url = UrlHelper.getInstance().getUrl(UrlType.TYPE_PLAN_APPROVAL);
	/**
	 * Appended to the current storage path; both save2Local and readLocal use it.
	 */
	static final String jsonData = "userdata/version.dat";
	/**
	 * Versions from the last parse, kept across calls. A later response with an empty list leaves
	 * the previous array in place.
	 */
	private SVersion[] dataInMem;
	private String censorshipNo = "GS（2019）1967号";

	public static VersionHelper getInstance() {
		if (g_instance == null) {
			g_instance = new VersionHelper();
		}
		return g_instance;
	}

	public void getVersion() {
		AuthManager instance = AuthManager.getInstance();
		NaviDataMetadata dataVersion = instance.getDataVersion("cn/base.dat");
		if (dataVersion==null||!dataVersion.fileExist){
			return;
		}
		// Computed before the request and captured by the listener.
		final String versionCode = getVersionCode(dataVersion);
		HttpHandler httpHandlerInstance = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		httpHandlerInstance.setRequest(url,
				HttpHandler.HttpRequestType.GET);
		httpHandlerInstance.setCache(HttpHandler.CacheType.NOCACHE);
		httpHandlerInstance.setGzip(true);
		httpHandlerInstance.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int status, final String res, byte[] data) {
				if (status == 200) {
					// Decodes the body bytes with the platform default charset; the res string is
					// not used.
					String s = new String(data);
					String censorshipNo = getCensorshipNo(versionCode,s);
					if (!TextUtils.isEmpty(censorshipNo)){
						VersionHelper.this.censorshipNo = censorshipNo;
					}
					// The body is cached even when nothing matched, so readLocal can reuse it
					// after a later failed request.
					save2Local(s);
				} else {
					readLocal();
				}
			}
		});
		httpHandlerInstance.execute();
	}

	private String getCensorshipNo(String versionCode, String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			JSONArray array = jsonObject.getJSONArray("versions");
			if (array.length()>0){
				dataInMem = new SVersion[array.length()];
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject j = array.getJSONObject(i);
				// A missing key throws JSONException partway through. That leaves null slots or
				// null versions, which the matching loop skips.
				dataInMem[i] = new SVersion();
				dataInMem[i].version = j.getString("dataVersion");
				dataInMem[i].censorshipNo = j.getString("censirshipNo");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dataInMem==null){
			return "";
		}
		// versionCode has the form vendor.year.month. Fewer than three parts, such as the empty
		// code from getVersionCode, means no match.
		String[] split = versionCode.split("\\.");
		if (split.length<3){
			return "";
		}
		for (int i=0;i<dataInMem.length;i++){
			if (dataInMem[i]==null||dataInMem[i].version==null){
				continue;
			}
			String[] split1 = dataInMem[i].version.split("\\.");
			// The vendor is compared as text, and year and month are compared as numbers, so
			// "A.19.3" matches "A.19.03". The first match wins.
			if (split[0].equals(split1[0])&&Integer.valueOf(split[1]).equals(Integer.valueOf(split1[1]))&&Integer.valueOf(split[2]).equals(Integer.valueOf(split1[2])))
				return dataInMem[i].censorshipNo;
		}
		return "";
	}

	/**
	 * One entry of the versions list: a data version string and its censorship number.
	 */
	public class SVersion {
		public String version;
		public String censorshipNo;
	}

	private void readLocal() {
		String s = MapbarStorageUtil.getCurrentValidMapbarPath();
		String filePath = s + jsonData;
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		AuthManager instance = AuthManager.getInstance();
		NaviDataMetadata dataVersion = instance.getDataVersion("cn/base.dat");
		if (dataVersion==null||!dataVersion.fileExist){
			return;
		}
		String versionCode = getVersionCode(dataVersion);
		// An unreadable file is parsed as an empty string. Its JSONException is caught, so
		// matching then runs on any versions kept from an earlier parse.
		String text = FileUtils.toString(file);
		String censorshipNo = getCensorshipNo(versionCode, text == null ? "" : text);
		if (!TextUtils.isEmpty(censorshipNo)){
			this.censorshipNo = censorshipNo;
		}
	}

	private void save2Local(String versionInfo) {
		if (TextUtils.isEmpty(versionInfo))
			return;
		String s = MapbarStorageUtil.getCurrentValidMapbarPath();
		String filePath = s + jsonData;
		// Overwrites the cache file. Try-with-resources closes the writer, and write errors are
		// only printed.
		try (FileWriter fileWriter = new FileWriter(filePath)) {
			fileWriter.write(versionInfo);
			fileWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String getVersionCode(NaviDataMetadata dataVersion) {
		// Only the first data version entry is used. With none, the empty code splits into one
		// part and matches nothing.
		if (dataVersion.dataVersions.length > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append(dataVersion.dataVersions[0].vendorName);
			sb.append(".");
			sb.append(dataVersion.dataVersions[0].year);
			sb.append(".");
			sb.append(dataVersion.dataVersions[0].month);
			return sb.toString();
		}
		return "";
	}

	/**
	 * Returns the default until a match is found. It is never null, because updates require a
	 * non-empty value.
	 */
	public String getCensorshipNo() {
		return censorshipNo;
	}
}
