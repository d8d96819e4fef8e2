/*
 * Turns a long link into a short one through a remote short-link service. The constructor takes
 * the start of the target URL, and addParams appends URL-encoded name=value pairs to it. start
 * then encodes the whole string once more, sends it as the url query parameter of a GET request
 * with no cache, and hands the shortened link to the listener through the global handler.
 */
package com.ellaza.android.util;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.HttpHandler;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortConnectionUtil {

	private String headRUrl;

	private ShortConnectionListener listener;

	public ShortConnectionUtil(String url, ShortConnectionListener listener) {
		super();
		headRUrl = url;
		this.listener = listener;
	}

	/**
	 * Appends with no separator, so "?" or "&" must already end the base URL or the previous
	 * value. For example, base "a?" plus ("k", "x y") gives "a?k=x+y".
	 */
	public void addParams(@NonNull String paramName, @NonNull String paramValue) {
		try {
			paramValue = URLEncoder.encode(paramValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		headRUrl += paramName + "=" + paramValue;
	}

	public void start() {
		HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		try {
			// Encoding the assembled URL lets its own ?, = and + travel as a single query value:
			// "a?k=x+y" becomes "a%3Fk%3Dx%2By".
			if (headRUrl != null)
				headRUrl = URLEncoder.encode(headRUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
			Log.d(LogTag.OUT_CALL, " -->> " + headRUrl);
		}
		// 短链接服务
		String url = "http://shortlink.example/surl/shorturl/shorturl?url=" + headRUrl;

		httpHandler.setRequest(url, HttpHandler.HttpRequestType.GET);
		httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
		httpHandler.setGzip(false);
		httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {

			@Override
			public void onResponse(int httpCode, String urlRequest, byte[] content) {

				if (content != null) {
					if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
						Log.i(LogTag.USER_CENTER, "shorturl httpCode=" + httpCode + ",str=" + urlRequest + ",json="
								+ new String(content));
					}
				}
				// Only HTTP 200 is parsed; the "surl" field, or "" when it is absent, is appended
				// to the service base to form the short link.
				if (httpCode == HttpURLConnection.HTTP_OK) {
					try {
						final String shortURL = JsonUtils.convertString(new JSONObject(new String(content)), "surl", "");
						// Posted so the listener runs on the handler's thread rather than on the
						// thread that delivered the response.
						GlobalUtil.getHandler().post(new Runnable() {

							@Override
							public void run() {
								String urlS = "http://shortlink.example/surl/" + shortURL;
								listener.complete(urlS);
							}
						});

					} catch (JSONException e) {
						e.printStackTrace();
						GlobalUtil.getHandler().post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(GlobalUtil.getContext(), "网络连接错误,请联网后再试!", Toast.LENGTH_LONG).show();
							}
						});
					}
				} else {
					Toast.makeText(GlobalUtil.getContext(), "网络连接错误,请联网后再试!", Toast.LENGTH_LONG).show();
				}
			}

		});
		httpHandler.execute();
	}

	public interface ShortConnectionListener {
		public void complete(String shortUrl);
	}
}
