/*
 * Downloads a remote configuration over HTTP and turns it into preference entries. download sends
 * a no-cache, gzip GET with If-Modified-Since set from the recorded online time. On a 200 reply it
 * passes the body and the first Last-Modified header to refresh. parser splits text into items and
 * key-value pairs and hands each pair to save.
 */
package com.ellaza.android.preferences;

import android.content.SharedPreferences;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.preferences.OnlineSharedPreferencesWrapper;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.MapHttpHandlerUtil;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public abstract class OnlineSharedPreferencesLoader extends OnlineSharedPreferencesWrapper {
	public final static String CONFIG_DIVIDER = "!---item---!";
	public final static String CONFIT_KEY_VALUE = "!---key-value---!";
	
	public OnlineSharedPreferencesLoader(String keyHold, int mode, String downloadUrl) {
		super(keyHold, mode, downloadUrl);
	}

	@Override
	public void download() {
		final HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
		httpHandler.setGzip(true);
		httpHandler.setRequest(downloadUrl, HttpHandler.HttpRequestType.GET);
		final String recordedOnlineTime = getRecordedOnlineTime();
		// With no recorded time the header is left out and the request is unconditional.
		if( recordedOnlineTime != null ){
			httpHandler.setHeader("If-Modified-Since", recordedOnlineTime);
		}
		httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int type, String bodyString, byte[] bodyBytes) {
				if( Log.isLoggable(LogTag.ONLINE_CONFIG, 2) ){
					String string = String.valueOf(this);
					Log.d(LogTag.ONLINE_CONFIG, " -->> , this = " + string + ", responseCode = " + type);
				}
				// Any other code, such as 304 Not Modified for the conditional request, is ignored
				// and refresh is not called.
				if( type == 200 ){
					Header[] headers = null;
					String lastModify = null;
					HttpResponse response = httpHandler.getSourceResponse();
					if( response != null ){
						headers = response.getHeaders("Last-Modified");
						if( headers != null && headers.length > 0 ){
							Header header = headers[0];
							lastModify = header.getValue();
						}
					}
					else {
						lastModify = null;
					}
					// Body bytes are decoded with the platform default charset; lastModify stays
					// null without a source response or a Last-Modified header.
					OnlineSharedPreferencesLoader.this.refresh(new String(bodyBytes), lastModify);
				}
			}
		});
		httpHandler.execute();
	}

	@Override
	public void parser(SharedPreferences.Editor editor, String data) {
		if( Log.isLoggable(LogTag.ONLINE_CONFIG, 2) ){
			String string = String.valueOf(this);
			Log.d(LogTag.ONLINE_CONFIG, " -->> , this = " + string + ", content = " + data);
		}
		if( StringUtil.isNull(data) )return;
		String[] datas = data.split(CONFIG_DIVIDER);
		for (String string : datas) {
			// Items without the key-value marker are skipped; the markers contain no regex
			// metacharacters, so split matches them literally.
			if( string.contains(CONFIT_KEY_VALUE) ){
				// Limit -1 keeps a trailing empty value: "k!---key-value---!" yields ["k", ""],
				// saved as k with an empty value; parts after the second are dropped.
				String[] strings = string.split(CONFIT_KEY_VALUE, -1);
				save(editor, strings[0], strings[1]);
			}
		}
	}

}
