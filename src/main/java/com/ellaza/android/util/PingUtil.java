/*
 * Asks the server for the flow reporting host without using the cache and stores a usable reply in
 * DatastorePreferences. The reply is handled in the listener after execute, so this method returns
 * nothing to its caller.
 */
package com.ellaza.android.util;

import android.content.Context;

import com.ellaza.android.Configs;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.preferences.DatastorePreferences;

public class PingUtil {

	/** 返回流量上报域名的地址 */
	private static final String FLOW_HOST_URL = Configs.MAPBAR_BASE_IP + "/datastore/flowhost";

	/**
	 * 向服务器询问流量上报的域名，得到非空的应答时记入 {@link DatastorePreferences#setFlowHost(String)}。
	 */
	public static void getDownUrlFromNet(Context context) {
		HttpHandler handler = new HttpHandler(context);
		handler.setRequest(FLOW_HOST_URL, HttpHandler.HttpRequestType.GET);
		handler.setCache(HttpHandler.CacheType.NOCACHE);
		handler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String message, byte[] body) {
				// A non-200 code, a missing body or a blank reply leaves the stored host as it
				// was.
				if (code == 200 && body != null) {
					String host = new String(body).trim();
					if (host.length() > 0) {
						DatastorePreferences.setFlowHost(host);
					}
				}
			}
		});
		handler.execute();
	}
}
