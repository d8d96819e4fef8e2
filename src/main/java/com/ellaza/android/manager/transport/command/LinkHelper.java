/*
 * Helpers for the first contact with a server and for building its URLs. firstLink() POSTs the app
 * and device description from getFirstParams() to /first. It reports through OnFirstLinkListener
 * whether the server gave back an app token, along with the device name. getFormatUrl() builds
 * http URLs from a ServerDevice's host and port. The Context used to describe the app is read once
 * from GlobalUtil when the class is loaded.
 */
package com.ellaza.android.manager.transport.command;

import android.content.Context;
import android.text.TextUtils;

import com.ellaza.android.http.HttpError;
import com.ellaza.android.http.HttpExplorer;
import com.ellaza.android.http.HttpMethod;
import com.ellaza.android.http.HttpRequest;
import com.ellaza.android.http.JsonHttpListener;
import com.ellaza.android.http.JsonResponse;
import com.ellaza.android.manager.transport.ServerDevice;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.json.JsonObjectBuilder;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.android.util.MD5Util;

import org.json.JSONObject;

/**
 * 服务器连接帮助类,用于拼装服务器 URL 以及首次连接.<br>
 *
 */
public class LinkHelper {
    private static final String SERVER_URL_FORMAT = "http://%s:%s%s";
    
    private static Context context = GlobalUtil.getContext();
    /**
     * first 链接需要参数.<br>
     */
    public static String getFirstParams(){
        // Builds the JSON string sent as the "p" parameter of the /first request.
        String versionName = AndroidUtil.getAppVersionName(context);
        String versionCode = AndroidUtil.getAppVersionCode2String(context);
        String appName = AndroidUtil.getAppName(context);
        String appId = context.getPackageName();// 包名
        String deviceType = PreferencesConfig.getIsMobile() ? "mobile" : "car";// 手机还是车机
        String deviceName = AndroidUtil.getDeviceName();// 设备名字
        String deviceId = "";
        
        JsonObjectBuilder requestParams = JsonObjectBuilder.create();
        requestParams.put("version_name", versionName);
        requestParams.put("version_code", versionCode);
        requestParams.put("app_name", appName);
        requestParams.put("app_id", appId);
        requestParams.put("device_type", deviceType);
        requestParams.put("device_name", deviceName);
        requestParams.put("device_id", deviceId);
        // The MD5 covers six values joined in this fixed order plus a fixed suffix; device_id is
        // not part of it, so changing the order or the set of fields changes every signature.
        String signature = MD5Util.getMD5String(versionName + versionCode + appName + appId + deviceType + deviceName + "SIGNATURE_SALT_PLACEHOLDER");
        requestParams.put("signature", signature);

        String params = requestParams.toString();
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 2)) {
            Log.d(LogTag.TRANSPORT_SERVER, " LinkedFirst-->> ,  requestParams= " + params);
        }
        return params;
    }
    
    /**
     * 用服务器设备的 host 和 port 拼装 URL.<br>
     * @param path 以 / 开头的路径
     * @return 拼装后的 URL
     */
	public static String getFormatUrl(ServerDevice device,String path){
		if(!path.startsWith("/")){
			throw new RuntimeException("path格式错误");
		}
		String formatUrl = String.format(SERVER_URL_FORMAT, device.getHost(), device.getPort(), path);
		if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 3)) {
            Log.i(LogTag.TRANSPORT_DOWNLOAD, "拼装后的 url 为:%s", formatUrl);
        }
		return formatUrl;
	}
	
	/**
	 * 首次链接.
	 */
	public static void firstLink(final String host ,final int port, final OnFirstLinkListener listener){
	    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 2)) {
            Log.d(LogTag.TRANSPORT_SERVER, " -->> firstLink");
            LogUtil.printConsole(" -->> firstLink");
        }
	    HttpExplorer.sendRequest(new JsonHttpListener() {
	        @Override
	        public void onRequest(HttpRequest request) {
                // Unlike CommandLooper's requests, this one sends no app_token header, as the
                // token is what the reply is expected to supply.
                request.setUrl("http://" + host + ":" + port + "/first");
                request.setMethod(HttpMethod.POST);                
                request.putParam("p", getFirstParams());
	        }

	        @Override
	        public void doResponse(JsonResponse response) {
	            if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2) && response != null) {
	                String msg = " -->> code = " + response.getCode();
	                Log.d(LogTag.TRANSPORT_CLIENT, msg);
	                LogUtil.printConsole(msg);
	            }
	            // Counts as success only with code 200 and a non-empty "appToken". A 200 reply
	            // without a token still passes empty strings rather than nulls for the name and
	            // token.
	            if (response != null && response.getCode() == 200) {
	                JSONObject json = response.getJson();
	                String appToken = json.optString("appToken", "");
	                String deviceName = json.optString("device_name", "");
	                listener.onFirstLink(!TextUtils.isEmpty(appToken), deviceName, appToken);
	            } else {
	                // A null response and a non-200 code are both reported the same way as a
	                // transport error: failure with null name and token.
	                listener.onFirstLink(false, null, null);
	            }
	        }

	        @Override
	        public void onError(HttpError error) {
	            if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2)) {
	                String msg = " -->> firstlink error :" + error.getThrowable().getMessage();
	                Log.d(LogTag.TRANSPORT_CLIENT, msg);
	                LogUtil.printConsole(msg);
	            }
	            listener.onFirstLink(false, null, null);
	        }
	    });
	}
	
	/**
	 * Receives the outcome of firstLink() exactly once per request, from the success, failure or
	 * error path.
	 */
	public static interface OnFirstLinkListener{
        void onFirstLink(boolean success, String deviceName,String appToken);
	}
}
