/*
 * Requests overlay points of one chosen type for the area the map currently shows and hands the
 * outcome to one listener as an IllegalInfo event. requestIllegalPoi reads the renderer's world
 * rectangle and zoom, builds a JSON body and posts it. The callback parses the reply into a Vector
 * of Poi and sets the event id to success, no data or error. The listener must be set through
 * setListener before a response arrives, because the callback calls it directly. The single
 * instance is reached through InstanceHolder.
 */
package com.ellaza.android.manager;

import android.graphics.Rect;

import com.ellaza.android.controller.IllegalInfoController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.map.MapRenderer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 超级图层数据请求manager
 * 
 */
public class IllegalInfoManager {
	/**
	 * Group name set on each HTTP handler this class issues.
	 */
	public static final String LISTENER_GROUP = "IllegalOverlayThread";

	/** 数据请求成功 */
	public static final int ILLEGAL_INFO_QUERY_SCUESS = 1;
	/** 数据请求失败，无数据返回 */
	public static final int ILLEGAL_INFO_QUERY_NODATA = ILLEGAL_INFO_QUERY_SCUESS + 1;
	/** 数据请求失败，有误 */
	public static final int ILLEGAL_INFO_QUERY_ERROR = ILLEGAL_INFO_QUERY_NODATA + 1;

	/**
	 * Only one listener is kept, and setListener replaces any earlier one.
	 */
	private Listener.GenericListener<BaseEventInfo> listener;

	private IllegalInfoManager() {
	}

	public static final class InstanceHolder {
		public static final IllegalInfoManager illegalInfoManager = new IllegalInfoManager();
	}

	public void setListener(Listener.GenericListener listener) {
		this.listener = listener;
	}

	/**
	 * <p>
	 * <b>说明</b> 按当前地图范围请求超级图层数据
	 * </p>
	 * @param type
	 *        请求超级图层目标类型
	 * @param appVersionCode
	 *        导航版本号
	 * @param appVersionName
	 *        导航版本名
	 * @param engineVersion
	 *        地图引擎版本
	 */
	public void requestIllegalPoi(final IllegalOverlayConfigs.NetOverlayType type, int appVersionCode, String appVersionName, String engineVersion) {
		// The handler is obtained before the renderer check, but it is executed only when a body
		// was built.
		HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		JSONObject json = null;
		try {
			JSONObject jsonVers = new JSONObject();
			jsonVers.put("appVersionCode", appVersionCode);
			jsonVers.put("appVersionName", appVersionName);
			jsonVers.put("engineVersion", engineVersion);
			MapRenderer mapRender = MapManager.getInstance().getMapRenderer();
			if (mapRender != null) {
				Rect otherRect = mapRender.getWorldRect();
				JSONObject mapAreaJson = new JSONObject();
				// World coordinates are in units of 1/100000 degree. For example, left 11639000
				// gives ltLon 116.39. Left and bottom go to the lt pair, and right and top go to
				// the rb pair.
				mapAreaJson.put("ltLon", otherRect.left / 100000.0);
				mapAreaJson.put("ltLat", otherRect.bottom / 100000.0);
				mapAreaJson.put("rbLon", otherRect.right / 100000.0);
				mapAreaJson.put("rbLat", otherRect.top / 100000.0);
				json = new JSONObject();
				json.put("mapArea", mapAreaJson);
				json.put("softVers", jsonVers);
				json.put("type", type);
				// The zoom is truncated to an int, so 14.7 is sent as 14.
				int temp = (int) mapRender.getZoomLevel();
				json.put("mapLevel", temp);
				if (Log.isLoggable(LogTag.ILLEGAL, 2)) {
					Log.d(LogTag.ILLEGAL, " -->> , mapLevel = " + temp);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// 地图尚未就绪时不发请求
		if (json == null) {
			return;
		}
		httpHandler.setGroup(LISTENER_GROUP);
		httpHandler.addPostParamete("json", json.toString());
		httpHandler.setRequest("http://w.navi.example/superlevel/resultdata?", HttpHandler.HttpRequestType.POST);
		// The request bypasses the cache and is sent without gzip.
		httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
		httpHandler.setGzip(false);
		httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(final int id, String message, byte[] response) {
				final IllegalInfoController.IllegalInfo illegalInfo = new IllegalInfoController.IllegalInfo();
				// Any status other than 200 reports ILLEGAL_INFO_QUERY_ERROR without reading the
				// body.
				if (id != 200) {
					if (Log.isLoggable(LogTag.ILLEGAL, 2)) {
						Log.d(LogTag.ILLEGAL, " -->> , this = " + this + ", status: 请求服务器错误 ");
					}
					System.out.println("this = " + this);
					System.out.println("status: 请求服务器错误 ");
					illegalInfo.setIllegalEventID(ILLEGAL_INFO_QUERY_ERROR);
					listener.onEvent(illegalInfo);
					return;
				}
				try {
					// The body is decoded as UTF-8, and a parse failure ends as
					// ILLEGAL_INFO_QUERY_ERROR through the catches below.
					String responseStr = new String(response, "UTF-8");
					JSONObject jObj = new JSONObject(responseStr);
					if (Log.isLoggable(LogTag.ILLEGAL, 2)) {
						Log.d(LogTag.ILLEGAL, " -->> , jObj = " + jObj.toString());
					}
					String status = jObj.getString("status");
					// Only a status string of "1" means success; any other status reports NODATA
					// rather than ERROR.
					if ("1".equals(status)) {
						// A missing or non-array poilist throws JSONException and so reports
						// ERROR.
						JSONArray jsonArray = jObj.getJSONArray("poilist");
						if (jsonArray != null) {
							Vector<Poi> listPoi = new Vector<Poi>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject poiJsonObject = jsonArray.getJSONObject(i);
								Poi currentPoi = new Poi();
								// Each field is optional, and an absent one leaves the Poi
								// default. The point is still added to the list.
								if (poiJsonObject.has("type")) {
									currentPoi.setType(poiJsonObject.getString("type"));
								}
								if (poiJsonObject.has("name")) {
									currentPoi.setName(poiJsonObject.getString("name"));
								}
								if (poiJsonObject.has("adress")) {
									currentPoi.setAddress(poiJsonObject.getString("adress"));
								}
								// Coordinates are set only when both are present, scaled to int
								// 1/100000 degree with truncation, so a latitude of 39.9087
								// becomes 3990870.
								if (poiJsonObject.has("lon") && poiJsonObject.has("lat")) {
									currentPoi.setLat((int) (poiJsonObject.getDouble("lat") * 100000.0));
									currentPoi.setLon((int) (poiJsonObject.getDouble("lon") * 100000.0));
								}
								listPoi.add(currentPoi);
							}
							// An empty poilist array reports NODATA rather than success.
							if (listPoi.size() > 0) {
								if (Log.isLoggable(LogTag.ILLEGAL, 2)) {
									int size = listPoi.size();
									Log.d(LogTag.ILLEGAL, " -->> , this = " + this + ", status: 服务器数据已返回 , sizi = " + size);
								}
								illegalInfo.setPoiList(listPoi);
								illegalInfo.setIllegalEventID(ILLEGAL_INFO_QUERY_SCUESS);
								listener.onEvent(illegalInfo);
								
							} else {
								if (Log.isLoggable(LogTag.ILLEGAL, 2)) {
									Log.d(LogTag.ILLEGAL, " -->> , this = " + this + ", status: 无数据返回 ");
								}
								illegalInfo.setIllegalEventID(ILLEGAL_INFO_QUERY_NODATA);
								listener.onEvent(illegalInfo);
							}
						} else {
							if (Log.isLoggable(LogTag.ILLEGAL, 2)) {
								Log.d(LogTag.ILLEGAL, " -->> , this = " + this + ", status: 无数据返回 ");
							}
							illegalInfo.setIllegalEventID(ILLEGAL_INFO_QUERY_NODATA);
							listener.onEvent(illegalInfo);
						}
					} else {
						if (Log.isLoggable(LogTag.ILLEGAL, 2)) {
							Log.d(LogTag.ILLEGAL, " -->> , this = " + this + ", status: 服务器返回错误 , msg = " + jObj.getString("msg"));
						}
						illegalInfo.setIllegalEventID(ILLEGAL_INFO_QUERY_NODATA);
						listener.onEvent(illegalInfo);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					illegalInfo.setIllegalEventID(ILLEGAL_INFO_QUERY_ERROR);
					listener.onEvent(illegalInfo);
				} catch (JSONException e) {
					e.printStackTrace();
					illegalInfo.setIllegalEventID(ILLEGAL_INFO_QUERY_ERROR);
					listener.onEvent(illegalInfo);
				}
			}
		});
		httpHandler.execute();
	}

	/**
	 * @Description: 超级图层参数设置
	 * 
	 */
	public static class IllegalOverlayConfigs {
		/**
		 * Target types for the overlay request, each carrying a display name that getName returns.
		 */
		public enum NetOverlayType {
			/** 限高限重 */
			BRIDGE_THREE_LIMIT("限高限重"),
			/** 违章停车 */
			ILLEGAL_PARKING("违章停车"),
			/** 违章高发地 */
			HIGH_INCIDENCE_ILLEGAL("违章高发地");

			private String name;

			private NetOverlayType(String name) {
				this.name = name;
			}

			public String getName() {
				return name;
			}
		}
	}
}
