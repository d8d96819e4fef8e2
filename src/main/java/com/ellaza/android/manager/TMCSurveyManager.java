/*
 * Fetches a traffic board image for a named city, and the list of cities the service covers. Each
 * request is a GET through an HttpHandler from MapHttpHandlerUtil, with caching and gzip off, and
 * results come back only through a TMCSurveyListener. For the image, the server's ImgStatus header
 * stands in for the HTTP status and picks the outcome: a bitmap, an unknown-city error, or a
 * generic error. For the city list, the JSON of provinces and their cityData is matched against
 * the shared CityManager. The result is a province list plus a province-to-cities map.
 */
package com.ellaza.android.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.URLConfigs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class TMCSurveyManager {
	/**
	 * Listeners receive exactly these strings in ERROR, so their values must stay as they are.
	 */
	public static final String NET_ERROR = "net_error";
	public static final String UNKNOW_CIRY = "unknww_city";
	public static final String OTHER_ERROR = "other_error";
	/**
	 * Turns the names sent by the server into local PoiCity objects.
	 */
	private CityManager cityManager = CityManager.getInstance();


	/**
	 * Holder idiom: the singleton is built on first access of TMCSURVEY, and the JVM makes that
	 * class initialization thread-safe.
	 */
	public static class InstanceHolder {
		public static final TMCSurveyManager TMCSURVEY = new TMCSurveyManager();

	}

	public void getImageFromNet(@NonNull final TMCSurveyListener listener,
			@NonNull final String cityName,@NonNull final int height,@NonNull final int width) {
		// 发请求获取网络图片
		final  HttpHandler httpHandler = MapHttpHandlerUtil
				.getMapHttpHandlerInstance();
		// Query order is cityname, width, height, ak; for example width 400 and height 300 give
		// "&width=400&height=300".
		String url = "http://traffic.example/opentsp/gis/api/tmc/cityboard?cityname="+cityName+"&width="+width+"&height="+height+"&ak="+Configs.SURVEY_KEY;
		httpHandler.setRequest(
				url,
				HttpHandler.HttpRequestType.GET);
		
		if (Log.isLoggable(LogTag.TMCSURVEY, 2)) {
			Log.d(LogTag.TMCSURVEY, " -->> " + url );
		}
		
		
		// NOCACHE makes every call fetch the current traffic picture instead of a stored copy.
		httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
		httpHandler.setGzip(false);
		httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
				@Override
			public void onResponse(int responseCode,
					String responseMsg, byte[] data) {
					//判断网络是否连接
					if(!NetStatusManager.getInstance().isConnected()){
						// Connectivity is checked inside the callback, so an offline device
						// reports NET_ERROR whatever the handler returned.
						listener.ERROR(NET_ERROR);
						return;
					}
					//获取服务器返回的状态码
					HttpResponse  httpResponse = httpHandler.getSourceResponse();
					try {
						// The responseCode parameter is overwritten by the ImgStatus header. A
						// missing header makes getFirstHeader return null, and a non-numeric value
						// fails parsing. Both end up as a RuntimeException and report OTHER_ERROR.
						responseCode = Integer.parseInt(httpResponse.getFirstHeader("ImgStatus").getValue());
					} catch (RuntimeException e) {
						listener.ERROR(OTHER_ERROR);
						return;
					}
					if (Log.isLoggable(LogTag.TMCSURVEY, 2)) {
						Log.d(LogTag.TMCSURVEY, " responseCode-->> " + responseCode );
					}
					// Only status 200 decodes the body; decodeByteArray returns null for
					// undecodable bytes, and that null is passed to the listener as is.
					if(responseCode==200){
						// 解码图片
						Bitmap bm = BitmapFactory
								.decodeByteArray(data, 0, data.length);
						
						// Both headers are handed on as raw strings, unparsed; the second carries
						// the refresh interval in seconds.
						String updateTime = httpResponse.getFirstHeader("Tmc-UpdateTime").getValue();
						String updateRate  = httpResponse.getFirstHeader("Tmc-Update-Frequency-Second").getValue();
						if (Log.isLoggable(LogTag.TMCSURVEY, 2)) {
							Log.d(LogTag.TMCSURVEY, " -->> " + "updateTime" + updateTime + " updateRate" + updateRate );
						}
						listener.callBackImage(bm,updateTime,updateRate);
						
					}else if(responseCode==6001){
						// ImgStatus 6001 is the one code mapped to UNKNOW_CIRY; every other
						// non-200 value becomes OTHER_ERROR.
						listener.ERROR(UNKNOW_CIRY);
					}else{
						listener.ERROR(OTHER_ERROR);
					}
					
			}
			});
		// Returns at once; every outcome reaches the caller through the listener.
		httpHandler.execute();
	}


	public void getCityFromNet(@NonNull final TMCSurveyListener listener) {
		HttpHandler httpHandler = MapHttpHandlerUtil
				.getMapHttpHandlerInstance();

		httpHandler.setRequest(
				URLConfigs.TMCSURVER_CITY,
				HttpHandler.HttpRequestType.GET);
		httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
		httpHandler.setGzip(false);
		httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int responseCode,
					String responseMsg, byte[] data) {
				// New collections are built per response, so each callBackCity gets its own list
				// and map.
				ArrayList<PoiCity> mProviceList;
				HashMap<PoiCity, List<PoiCity>> mCityMap;
				mProviceList = new ArrayList<PoiCity>();
				mCityMap = new HashMap<PoiCity, List<PoiCity>>();
				try {
					// Bytes are decoded with the platform default charset. Null data or malformed
					// JSON lands in the catch, which sends OTHER_ERROR and skips callBackCity.
					JSONArray mJsonArray = new JSONArray(new String(data));
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						String province = mJsonObject.getString("province");
						if (Log.isLoggable(LogTag.TMCSURVEY, 2)) {
							Log.d(LogTag.TMCSURVEY, " -->> " + province );
						}
						// Every province is added, matched or not, so the list follows server
						// order and repeats any duplicated province.
						PoiCity provinceObj = cityManager.getProvinceObj(province);
						mProviceList.add(provinceObj);
					
						
						//城市表（json）
						JSONArray cityDatalist = mJsonObject.getJSONArray("cityData");
						for (int j = 0; j < cityDatalist.length(); j++) {
							JSONObject mCityJsonObject = cityDatalist.getJSONObject(j);
							String city = mCityJsonObject.getString("cityname");
							 List<PoiCity> cityObjs = cityManager.getCityObj(city);
							// Cities with no local match are dropped, and only the first match is
							// used.
							if(cityObjs.size()>0){
								PoiCity cityPoi = cityObjs.get(0);
								if (Log.isLoggable(LogTag.TMCSURVEY, 2)) {
									Log.d(LogTag.TMCSURVEY, " citypoi-->> " + cityPoi.toString());
								}
								// The first city of a province creates its list, and later cities
								// append to it. For example, province P with cities A and B ends
								// as P -> [A, B].
								List<PoiCity> cities = mCityMap.get(provinceObj);
								if(cities==null){
									cities = new ArrayList<PoiCity>();
									cities.add(cityPoi);
									mCityMap.put(provinceObj, cities);
								}else{
									cities.add(cityPoi);
									mCityMap.put(provinceObj, cities);
								}
								if (Log.isLoggable(LogTag.TMCSURVEY, 2)) {
									Log.d(LogTag.TMCSURVEY, " -->> " + city );
								}
							}			
						}
					}
					//回调
					listener.callBackCity(mProviceList, mCityMap);
				
				} catch (Exception e) {
					if (Log.isLoggable(LogTag.TMCSURVEY, 2)) {
						Log.d(LogTag.TMCSURVEY, " -->> " + e.toString() );
					}
					listener.ERROR(OTHER_ERROR);
				}
				
			}
		});
		httpHandler.execute();
	}

	/**
	 * One listener receives all three outcomes; each request calls exactly one of its methods.
	 */
	public interface TMCSurveyListener {
		/**
		 * 返回图片
		 * @param bitmap
		 */
		void callBackImage(Bitmap bitmap,String updateTime,String updateRate);
		/**
		 * 加载失败
		 */
		void ERROR(String errorCode);
		/**
		 * 返回网络的城市列表
		 */
		void callBackCity(ArrayList<PoiCity> mProviceList,HashMap<PoiCity, List<PoiCity>> mCityMap);
		
	}


}
