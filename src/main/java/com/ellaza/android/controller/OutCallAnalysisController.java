/*
 * Turns intents handed to the app from outside into Poi objects and passes them to
 * OutCallActionController's startRoute, showPoi, showPoiByString or startByOther. Every entry
 * method wraps its work in an AspectJ join point and a closure given to
 * ControllerAspect.weaveJoinPoint; the closure's run calls the matching static ...Body method,
 * where the logic lives. setIntent stores an intent on the singleton and sets isOutCall, and
 * callAnalysis() later feeds that stored intent to callAnalysis(Intent). That method clears the
 * flag, applies a version gate to mapbar URIs and then dispatches on the action and URI scheme.
 * Coordinates are kept as degrees multiplied by 100000 and truncated to int.
 */
package com.ellaza.android.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.bean.outcall.Body;
import com.ellaza.android.bean.outcall.Data;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.android.util.MapUtils;
import com.ellaza.android.util.OutCallAnalysisUtil;
import com.ellaza.android.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ControllerProxy
public class OutCallAnalysisController {

	/**
	 * Intent action that selects the shortcut branch in callAnalysisIntentBody; there, any action
	 * other than this one and ACTION_VIEW is ignored.
	 */
	private String naviShortCut = "cn.com.tiros.android.navidog.navishortcut";

	/**
	 * Scheme codes that parseExternalDataBody writes into mScheme for the mapbar, http, geo and
	 * nav branches.
	 */
	public static final int SCHEME_HTTP = 1001;
	public static final int SCHEME_GEO = 1002;
	public static final int SCHEME_ABGEO = 1003;
	public static final int SCHEME_ABDEST = 1004;
	public static final int SCHEME_ABFAVOR = 1005;
	public static final int SCHEME_MAPBARGEO = 1006;
	public static final int SCHEME_ABCALL = 1007;
	public static final int SCHEME_ABSMS = 1008;
	public static final int SCHEME_CONTENT = 1009;
	public static final int SCHEME_NAV = 1010;
	public static final int SCHEME_NULL = 1000;
	public static final int SCHEME_MAPBAR_NAVIGATION = 1011;
	public static final int SCHEME_GOOGLE_NAVIGATION = 1012;

	/**
	 * Method codes that parseExternalDataBody writes into mMethod alongside mScheme.
	 */
	public static final int FLAG_DEFAULT = 2000;
	public static final int FLAG_FAVOR = 2001;
	public static final int FLAG_ROUTE = 2002;
	public static final int FLAG_CALL = 2003;
	public static final int FLAG_SMS = 2004;
	public static final int FLAG_NAV = 2005;
	public static final int FLAG_ROUTE_DRIVER = 2006;
	public static final int FLAG_ROUTE_BUSLINE = 2007;
	public static final int FLAG_ROUTE_BUSDETAIL = 2008;
	public static final int FLAG_ROUTE_FOOT = 2009;

	/**
	 * Values of the shortcut intent's "flag" extra; the switch in callAnalysisIntentBody has a
	 * case only for FLAG_SHORTCUT_POI_HC, so any other value picks no POI.
	 */
	public static final int FLAG_SHORTCUT_POI_HC = 1;
	public static final int FLAG_SHORTCUT_POI_DETAIL = 2;

	/**
	 * One static part per woven method, built once in the static block and combined in
	 * Factory.makeJP on each call with this, the target and the arguments.
	 */
	private static final JoinPoint.StaticPart setIntentJp;
	private static final JoinPoint.StaticPart callAnalysisJp;
	private static final JoinPoint.StaticPart callAnalysisIntentJp;
	private static final JoinPoint.StaticPart parseExternalDataJp;
	private static final JoinPoint.StaticPart sendErrorToastJp;
	private static final JoinPoint.StaticPart parsePeripheryJsonJp;

	// 织入切面所需的连接点静态信息
	static {
		// In each makeMethodSig call the first argument is the java.lang.reflect.Modifier bit set
		// as a string, "1" for the public methods and "2" for the private ones, followed by name,
		// declaring type, parameter types, parameter names, exceptions and return type.
		Factory factory = new Factory("OutCallAnalysisController.java", OutCallAnalysisController.class);
		setIntentJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setIntent", "com.ellaza.android.controller.OutCallAnalysisController",
						"android.content.Intent", "intent", "", "void"), 100);
		callAnalysisJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "callAnalysis", "com.ellaza.android.controller.OutCallAnalysisController",
						"", "", "", "void"), 113);
		callAnalysisIntentJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "callAnalysis", "com.ellaza.android.controller.OutCallAnalysisController",
						"android.content.Intent", "intent", "", "void"), 117);
		parseExternalDataJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "parseExternalData",
						"com.ellaza.android.controller.OutCallAnalysisController", "android.content.Intent", "intent", "",
						"void"), 198);
		sendErrorToastJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendErrorToast", "com.ellaza.android.controller.OutCallAnalysisController",
						"java.lang.String", "content", "", "void"), 610);
		parsePeripheryJsonJp = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "parsePeripheryJson",
						"com.ellaza.android.controller.OutCallAnalysisController", "java.lang.String", "parseJson", "",
						"void"), 1004);
	}

	/**
	 * Intent kept by setIntent for a later callAnalysis(); mScheme and mMethod start at 0 and hold
	 * the codes chosen by the last parseExternalDataBody run.
	 */
	private Intent intent;
	private int mScheme = 0;
	private int mMethod = 0;

	private MapBarLocationManager mapBarLocationManager;

	/**
	 * Private so that the only instance is InstanceHolder's; the location manager is fetched once
	 * here.
	 */
	private OutCallAnalysisController() {
		mapBarLocationManager = MapBarLocationManager.getInstance();
	}

	/**
	 * Holder class: the instance is created when the holder is first accessed, and JVM class
	 * initialization ensures that happens once.
	 */
	public final static class InstanceHolder {
		public static final OutCallAnalysisController outCallAnalysisController = new OutCallAnalysisController();
	}

	/**
	 * Static and shared: set true by setIntentBody and cleared at the very start of
	 * callAnalysisIntentBody, so it is true only between storing an intent and the next analysis.
	 */
	public static boolean isOutCall = false;


	/**
	 * 设置意图
	 *
	 * @param intent 意图
	 */
	public void setIntent(Intent intent) {
		try {
			// The controller is passed as both this and target, and intent is the single argument
			// recorded on the join point.
			JoinPoint point = Factory.makeJP(setIntentJp, this, this, intent);
			ControllerAspect.aspectOf().weaveJoinPoint(
					new OutCallAnalysisController$SetIntentClosure(new Object[]{this, intent, point})
							.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// sneakyThrow throws by itself and never returns, so this throw only ends the path for
			// Java; checked exceptions from the advice pass out without being declared on
			// setIntent.
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Stores the intent for callAnalysis() and marks an out-call as pending; no analysis happens
	 * here.
	 */
	static final void setIntentBody(OutCallAnalysisController controller, Intent intent, JoinPoint point) {
		controller.intent = intent;
		isOutCall = true;

		if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
			Log.d(LogTag.OUT_CALL, " -->> " + ", this = " + controller + ", " + "isOutCall = " + isOutCall);
		}
	}

	/**
	 * 使用已设置的意图分析外部呼出
	 */
	public void callAnalysis() {
		try {
			JoinPoint point = Factory.makeJP(callAnalysisJp, this, this);
			ControllerAspect.aspectOf().weaveJoinPoint(
					new OutCallAnalysisController$CallAnalysisClosure(new Object[]{this, point})
							.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	static final void callAnalysisBody(OutCallAnalysisController controller, JoinPoint point) {
		// Routes through the public callAnalysis(Intent), so the aspect wraps that nested call
		// too; if setIntent was never called the stored intent is null and the body returns right
		// after clearing isOutCall.
		controller.callAnalysis(controller.intent);
	}

	/**
	 * 分析外部呼出
	 *
	 * @param intent 外部传入的意图
	 */
	public void callAnalysis(@Nullable Intent intent) {
		try {
			JoinPoint point = Factory.makeJP(callAnalysisIntentJp, this, this, intent);
			ControllerAspect.aspectOf().weaveJoinPoint(
					new OutCallAnalysisController$CallAnalysisIntentClosure(new Object[]{this, intent, point})
							.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	static final void callAnalysisIntentBody(OutCallAnalysisController controller, Intent intent, JoinPoint point) {
		// Cleared before the null check, so even a null intent ends the pending state set by
		// setIntent.
		isOutCall = false;
		if (intent == null) {
			return;
		}
		if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
			Log.d(LogTag.OUT_CALL, " -->> " + ", this = " + controller);
		}

		// 版本控制
		if (!controller.versionController(intent)) {
			// A mapbar URI whose periphery version check fails stops here, before any branch runs;
			// mScheme and mMethod keep their previous values.
			return;
		}

		if (Log.isLoggable(LogTag.OUT_CALL, 3)) {
			Log.i(LogTag.OUT_CALL, " -->> " + ", this = " + controller + ", " + "" + " = " + intent.getAction());
		}
		if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
			Log.d(LogTag.OUT_CALL, " -->> " + intent.getAction());
		}

		// getExtras returns null when the intent carries no extras; the shortcut branch checks
		// that before reading.
		Bundle bundle = intent.getExtras();

		if(controller.naviShortCut.equals(intent.getAction())){
			// bundle.getInt returns 0 when "flag" is missing, and 0 matches no case below, so such
			// an intent selects no POI.
			if (bundle != null && !StringUtil.isNull(bundle.getString("name"))
					&& !StringUtil.isNull(bundle.getInt("flag"))) {

				int flag = bundle.getInt("flag");
				String shortcutName = bundle.getString("name");
				Poi shortcutPoi = null;

				if (Log.isLoggable(LogTag.OUT_CALL, 3)) {
					Log.i(LogTag.OUT_CALL, " -->> " + ", " + "shortcutName = " + shortcutName);
				}

				switch (flag) {
					case FLAG_SHORTCUT_POI_HC:
						// Scans the list from FavoriteProviderUtil.queryOfenAddresses and keeps
						// the first entry whose getFitName equals the shortcut name exactly; with
						// no match shortcutPoi stays null and no route starts.
						ArrayList<Poi> poiList = FavoriteProviderUtil.queryOfenAddresses(GlobalUtil.getContext(), true);
						for(Poi poi : poiList){
							if(poi.getFitName().equals(shortcutName)){
								shortcutPoi = poi;
								break;
							}
						}
						break;
				}

				if (Log.isLoggable(LogTag.OUT_CALL, 3)) {
					Log.i(LogTag.OUT_CALL, " -->> " + ", " + "shortcutPoi = " + shortcutPoi);
				}

				if(shortcutPoi != null){
					OutCallActionController.InstanceHolder.outCallActionController.startRoute(shortcutPoi);
				}
			}
		} else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			// ACTION_VIEW intents go to URI parsing.
			controller.parseExternalData(intent);
		}
	}

	private void parseExternalData(Intent intent) {
		try {
			JoinPoint point = Factory.makeJP(parseExternalDataJp, this, this, intent);
			ControllerAspect.aspectOf().weaveJoinPoint(
					new OutCallAnalysisController$ParseExternalDataClosure(new Object[]{this, intent, point})
							.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	static final void parseExternalDataBody(OutCallAnalysisController controller, Intent intent, JoinPoint point) {
		// Dispatches on the URI scheme; an intent without data returns here, and a scheme outside
		// the listed ones falls through without effect.
		Uri uri = intent.getData();
		if (uri == null) {
			return;
		}
		String scheme = uri.getScheme();

		if (Log.isLoggable(LogTag.OUT_CALL, 3)) {
			Log.i(LogTag.OUT_CALL, " -->> " + ", this = " + controller + ", " + "scheme = " + scheme);
		}
		if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
			Log.d(LogTag.OUT_CALL, " -->> " + uri);
		}

		/*===============SCHEME MAPBAR============================*/
		if ("mapbar".equals(scheme)) {

			// Both codes are set before the host is checked, so a mapbar URI with another host
			// still records them but does nothing else.
			controller.mScheme = SCHEME_MAPBAR_NAVIGATION;
			controller.mMethod = FLAG_NAV;
			String scheme_info = uri.getHost();
			if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
				Log.d(LogTag.OUT_CALL, " -->> " + "Query" + uri.getQueryParameter("body"));
			}

			if ("android.3in1".equals(scheme_info)) {
				String path = uri.getPath();
				if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
					Log.d(LogTag.OUT_CALL, " path-->> " + path);
				}
				if ("/activity".equals(path)) {
					String activityKeyUtf8 = uri.getQueryParameter("activityKey");
					// Starts as the raw query value, so a decoding failure caught below leaves the
					// undecoded text in place.
					String activityKey = activityKeyUtf8;
					try {
						if (activityKeyUtf8 != null) {
							activityKey = URLDecoder.decode(activityKeyUtf8, "utf-8");
						}
					} catch (UnsupportedEncodingException | IllegalArgumentException e1) {
						e1.printStackTrace();
					}

					if (Log.isLoggable(LogTag.LAUNCH, 2)) {
						Log.d(LogTag.LAUNCH, "activityKey -->> " + activityKey);
					}

					if ("weChatRedEnvelope@2014-04-12 00:00:00".equals(activityKey)) {
						String inviterIdUtf8 = uri.getQueryParameter("inviterId");
						String inviterId = inviterIdUtf8;
						try {
							if (inviterIdUtf8 != null) {
								inviterId = URLDecoder.decode(inviterIdUtf8, "utf-8");
							}
						} catch (UnsupportedEncodingException | IllegalArgumentException e1) {
							e1.printStackTrace();
						}

						if (Log.isLoggable(LogTag.LAUNCH, 2)) {
							Log.d(LogTag.LAUNCH, "inviterId -->> " + inviterId);
						}
					}
				}

				// The body parameter holds JSON shaped like {"action":..., "page":...,
				// "data":{"poi_list":[{"lat","lon","name","address"}]}}; text that fails to parse
				// leaves jsonObject null and skips the rest.
				if (!StringUtil.isEmpty(uri.getQueryParameter("body"))) {
					final String partStr = uri.getQueryParameter("body");

					if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
						Log.d(LogTag.OUT_CALL, " -->> " + partStr);
					}

					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(partStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
						Log.d(LogTag.OUT_CALL, " -->> " + jsonObject);
					}

					if (jsonObject != null) {

						Body body = new Body();
						Data data = new Data();
						ArrayList<Poi> poiList = new ArrayList<>();

						body.setAction(jsonObject.optString("action"));
						body.setPage(jsonObject.optString("page"));

						JSONObject objData = null;
						JSONArray jsonArray = null;
						try {
							// A missing or non-object "data" key throws, is printed, and leaves
							// objData null, so no POI list is read.
							objData = jsonObject.getJSONObject("data");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
							Log.d(LogTag.OUT_CALL, " objData-->> " + objData);
						}

						if(objData != null) {
							try {
								jsonArray = objData.getJSONArray("poi_list");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
							Log.d(LogTag.OUT_CALL, " jsonArray-->> " + jsonArray);
						}

						if(jsonArray != null) {
							for (int i = 0; i < jsonArray.length(); i++) {
								Poi poi = new Poi();
								try {
									JSONObject poi_data = jsonArray.getJSONObject(i);
									// optDouble yields NaN for a missing or non-numeric value and
									// the int cast turns NaN into 0; a value of 116.25 becomes
									// 11625000.
									poi.setLat((int) (poi_data.optDouble("lat") * 100000));
									poi.setLon((int) (poi_data.optDouble("lon") * 100000));
									poi.setName(poi_data.optString("name"));
									poi.setAddress(poi_data.optString("address"));
									poiList.add(poi);

									if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
										Log.d(LogTag.OUT_CALL, " poi-->> " + poi);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// Only the first parsed POI is shown, even when the list holds
							// several.
							if (poiList.size() > 0) {
								OutCallActionController.InstanceHolder.outCallActionController.showPoi(poiList.get(0));
							}
						}
					}
				}
			}
		} else if ("http".equals(scheme)) {
/*===============SCHEME HTTP============================*/

			controller.mScheme = SCHEME_HTTP;
			controller.mMethod = FLAG_DEFAULT;
			// For an http URI this is everything after "http:", including host and query, which
			// parseHttpTag searches for '?'.
			String result = uri.getSchemeSpecificPart();
			Object object = controller.parseHttpTag(result);

			if (object != null) {
				if (object instanceof Poi) {
					List<Poi> list = new ArrayList<Poi>();
					Poi poi = (Poi) object;
					list.add(poi);
				} else if (object instanceof String) {

				}
			}
		} else if ("geo".equals(scheme)) {
/*===============SCHEME GEO============================*/

			String result = uri.getSchemeSpecificPart();
			// parseGeoTag returns a Poi, a String keyword, or null when nothing could be parsed.
			Object object = controller.parseGeoTag(result);
			controller.mScheme = SCHEME_GEO;
			controller.mMethod = FLAG_DEFAULT;
			if (object != null) {
				if (object instanceof Poi) {
					Poi poi = (Poi) object;
					// A z= parameter in the scheme-specific part selects startByOther.
					// Otherwise the POI is only shown.
					if(result.contains("?z=") || result.contains("&z=")){
						OutCallActionController.InstanceHolder.outCallActionController.startByOther(poi);
					} else {
						OutCallActionController.InstanceHolder.outCallActionController.showPoi(poi);
					}
					if (Log.isLoggable(LogTag.OUT_CALL, 3)) {
						Log.i(LogTag.OUT_CALL, " -->> " + ", this = " + controller + ", " + "poi = " + poi);
					}
				} else if (object instanceof String) {
					// A String result is free text from the q= value, shown through
					// showPoiByString instead of as a point.
					String str = (String) object;
					OutCallActionController.InstanceHolder.outCallActionController.showPoiByString(str);
				}
			}
		} else if ("abgeo".equals(scheme) || "abdest".equals(scheme) || "abfavor".equals(scheme)
				|| "mapbargeo".equals(scheme) || "abcall".equals(scheme) || "absms".equals(scheme)
				|| "content".equals(scheme)) {
			// 这些协议暂不处理
		} else if("nav".equals(scheme)){
			controller.mScheme = SCHEME_NAV;
			controller.mMethod = FLAG_NAV;
			Poi poi = controller.parseNavi(uri.getSchemeSpecificPart());
			if (poi != null) {
				OutCallActionController.InstanceHolder.outCallActionController.startByOther(poi);
			}
		}
	}

	/**
	 * Splits on commas and needs at least three fields, e.g. "Station,a,b" gives name Station, lon
	 * from a and lat from b. Extra fields are ignored, and a comma inside the name shifts every
	 * later field.
	 */
	private Poi parseNavi(@NonNull String schemeSpecificPart) {
		// 格式：名称,经度,纬度
		if (Log.isLoggable(LogTag.WELINK, 3)) {
			Log.i(LogTag.WELINK, String.format("需要解析的信息为：%s", schemeSpecificPart));
		}
		String [] values = schemeSpecificPart.split(",");
		if (values.length < 3) {
			return null;
		}
		Poi poi = new Poi();
		poi.setName(values[0]);
		poi.setLon(GISUtils.castToInt(values[1]));
		poi.setLat(GISUtils.castToInt(values[2]));
		return poi;
	}

	/**
	 * Public entry for error messages; the body logs the text under the QUERY tag and shows it
	 * with ToastUtil.showToastInWorkThread.
	 */
	public void sendErrorToast(String content) {
		try {
			JoinPoint point = Factory.makeJP(sendErrorToastJp, this, this, content);
			ControllerAspect.aspectOf().weaveJoinPoint(
					new OutCallAnalysisController$SendErrorToastClosure(new Object[]{this, content, point})
							.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	static final void sendErrorToastBody(OutCallAnalysisController controller, String errorMsg, JoinPoint point) {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.ds(LogTag.QUERY, " -->> " + "搜索产生错误，错误信息：" + errorMsg);
		}
		ToastUtil.showToastInWorkThread(errorMsg);
	}

	/**
	 * Reads the text after the first '?', or the whole string if there is none. Without a leading
	 * f= it returns a Poi from q= coordinates, the q= text when those coordinates fail
	 * isValidPoint, or a Poi from ll=; with f= it branches on the f value. Any exception is
	 * swallowed and yields null.
	 */
	private Object parseHttpTag(String str) {
		try{
			int flag = str.indexOf("?");
			String prefix = str.substring(flag + 1);
			// Only a query that begins with f= takes the typed branch; an f= later in the query is
			// not seen here.
			if (!prefix.startsWith("f=")) {
                String []  result = parseQ(prefix);
				if(result!=null){
					double latitude =  MapUtils.str2Double(result[0]);
					double longitude =  MapUtils.str2Double(result[1]);
					if(!isValidPoint(latitude,longitude)){
						return result[2];
					}else{
						Poi poi = new Poi();;
						poi.setLat((int)(latitude * 100000));	
						poi.setLon((int)(longitude * 100000));
						poi.setName(result[2]);
						return poi;	
					}
				}
				// Reached only when parseQ returned null, that is, when there is no q= or its
				// parsing threw.
				result = parseLL(prefix);
				if(result!=null){
					Poi poi = new Poi();				
					double lat = MapUtils.str2Double(result[0]);
					double lon = MapUtils.str2Double(result[1]);
					poi.setLat((int)(lat * 100000));
					poi.setLon((int)(lon * 100000));
					return poi;				
				}
			} else {
				// parseF gives the f value up to the next '&', e.g. "n" for "f=n&...".
				String type = parseF(prefix);
				String [] parms = null;
				List<Poi> poiList = new ArrayList<Poi>();
				// parseDriver's array is read as start lat, lon and name at indexes 1 to 3 and end
				// lat, lon and name at indexes 4 to 6.
				if ("n".equals(type)) {// 驾车
					// poi for driver, from startPoint to endPoint
					parms = OutCallAnalysisUtil.parseDriver(prefix);
					if (parms != null) {
						double lat1 =  MapUtils.str2Double(parms[1]);
						double lon1 =  MapUtils.str2Double(parms[2]);
						double lat2 =  MapUtils.str2Double(parms[4]);
						double lon2 =  MapUtils.str2Double(parms[5]);
						Poi startPoi = new Poi();
						Poi endPoi = new Poi();
						startPoi.setName(parms[3]);
						startPoi.setLat((int)(lat1 * 100000));	
						startPoi.setLon((int)(lon1 * 100000));
						
						endPoi.setName(parms[6]);	
						endPoi.setLat((int)(lat2 * 100000));
						endPoi.setLon((int)(lon2 * 100000));
						poiList.add(startPoi);
						poiList.add(endPoi);
					}
				} else if ("b".equals(type)) {// 公交换乘
					// Bus transfer layout: city at index 1, start lat and lon at 2 and 3 with name
					// at 4, end lat and lon at 5 and 6 with name at 7; both POIs get the same
					// city.
					parms = OutCallAnalysisUtil.parseBusChange(prefix);
					if (parms != null) {
						Poi startPoi = new Poi();
						Poi endPoi = new Poi();
						double lat1 =  MapUtils.str2Double(parms[2]);
						double lon1 =  MapUtils.str2Double(parms[3]);
						double lat2 =  MapUtils.str2Double(parms[5]);
						double lon2 =  MapUtils.str2Double(parms[6]);
						startPoi.setCity(parms[1]);
						startPoi.setName(parms[4]);		
						startPoi.setLat((int)(lat1 * 100000));
						startPoi.setLon((int)(lon1 * 100000));	
						endPoi.setCity(parms[1]);
						endPoi.setName(parms[7]);
						endPoi.setLat((int)(lat2 * 100000));
						endPoi.setLon((int)(lon2 * 100000));
						poiList.add(startPoi);
						poiList.add(endPoi);
					}
					
				} else if ("bd".equals(type)) {// 公交线路
					// Same layout as the transfer case plus index 8, stored on the start POI's
					// link after "&q="; here the end POI gets no city.
					parms = OutCallAnalysisUtil.parseBusDetail(prefix);
					if (parms != null) {
						Poi startPoi = new Poi();
						Poi endPoi = new Poi();
						double lat1 =  MapUtils.str2Double(parms[2]);
						double lon1 =  MapUtils.str2Double(parms[3]);
						double lat2 =  MapUtils.str2Double(parms[5]);
						double lon2 =  MapUtils.str2Double(parms[6]);
						startPoi.setCity(parms[1]);
						startPoi.setName(parms[4]);
						startPoi.setLink("&q=" + parms[8]);
						startPoi.setLat((int)(lat1 * 100000));
						startPoi.setLon((int)(lon1 * 100000));		
						endPoi.setName(parms[7]);
						endPoi.setLat((int)(lat2 * 100000));
						endPoi.setLon((int)(lon2 * 100000));
						poiList.add(startPoi);
						poiList.add(endPoi);

					}
				} else if ("q".equals(type)) {// 搜索
					 // parseQ1's value loses one character at each end before splitting, so a
					 // wrapped pair like "(a,b)" yields a and b.
					 String param = OutCallAnalysisUtil.parseQ1(prefix);					
					if (param != null && param.length() > 0) {
						String []  arr = param.substring(1, param.length() - 1).split(",");
						double latitude =  MapUtils.str2Double(arr[0]);
						double longitude =  MapUtils.str2Double(arr[1]);
						if(!isValidPoint(latitude,longitude)){
							return "";
						}else{
							Poi poi = new Poi();
							poi.setLat((int)(latitude * 100000));	
							poi.setLon((int)(longitude * 100000));
							return poi;	
						}
					}
				}
			}
		} catch (Exception ignore) {
		}

		return null;
	}


	/**
	 * 解析geo类型的Uri
	 * @param str
	 * @return
	 */
	private Object parseGeoTag(String str) {

			/*
			 * <a
			 * href="geo:0,0?q=40.703642,-73.980450(Jane's Carousel, Jane Street)"
			 * >Favorite Place</a> <a
			 * href="geo:?q=Pikes+Peak">Pikes Peak, Colorado</a> <a
			 * href="geo:0,0?q=456+Main+St,+Anytown+CA">My House</a>
			 * <a href="geo:-33.865,151.209&z=16">Sydney Harbour</a>
			 * 1.geo: 0,0?q=a,b(c)
			 * 2.geo: ?q=a
			 * 3.geo: 0,0?q=45678+main
			 * 4.geo: 0,0?z=14 on all devices to show a map centered on the
			 * latitude/longitude 5.http://maps.google.com/maps?f=q&q=
			 * maps.google.com?q= ，
			 */
		Poi poi = null;

		/* lat{double},lon{double},keyword(address) */
		try{
			// With a '?', the text before it is split on commas into lat, lon and optional name
			// and address. A part with nothing before the '?', such as "?q=Pikes+Peak", has fewer
			// than two fields, throws before any Poi is built and ends in the catch, returning
			// null.
			int flag = str.indexOf("?");
			if (flag != -1) {
				double lat;
				double lon;
				String geoQO = str.substring(0, flag);
				String stringArray[] = geoQO.split(",");
				lat = MapUtils.str2Double(stringArray[0].trim());
				lon = MapUtils.str2Double(stringArray[1].trim());
				String prefix = str.substring(flag + 1);
				if (!isValidPoint(lat, lon)) {// 不合法的经纬度应该为qo
					// When the leading pair fails isValidPoint, as with 0,0, the q= value decides:
					// a valid pair gives a Poi named by its extra text, otherwise that text itself
					// is returned, and with no q= the method returns null. For
					// q=40.703642,-73.980450(Jane's Carousel, Jane Street) the longitude is not
					// positive, so the whole q= value comes back as a String.
					String result[] = parseQ(prefix);
					if (result != null) {
						double qLat = MapUtils.str2Double(result[0]);
						double qLon = MapUtils.str2Double(result[1]);
						if (!isValidPoint(qLat, qLon)) {
							return result[2];
						}
						poi = new Poi();
						poi.setLat((int) (qLat * 100000));
						poi.setLon((int) (qLon * 100000));
						poi.setName(result[2]);
						return poi;
					}
				} else {
					String address = null, nickName = null;
					// Name and address come from the third and fourth comma fields before the '?',
					// and the extra from q=, when q= is present, replaces that name.
					if (stringArray.length > 3) {
						address = stringArray[3];
					}
					if (stringArray.length > 2) {
						nickName = stringArray[2];
					}
					String result[] = parseQ(prefix);
					if(result!=null)
						nickName = result[2];
					poi = new Poi();
					poi.setLat((int) (lat * 100000));
					poi.setLon((int) (lon * 100000));
					poi.setName(nickName);
					poi.setAddress(address);
					return poi;
				}
			} else {
				// Without a '?': three or more fields give lat, lon, name and an optional phone,
				// exactly two give an unnamed Poi, and one field gives null.
				String[] stringArray = str.split(",");
				if (stringArray.length >= 3) {
					double lat = MapUtils.str2Double(stringArray[0].trim());
					double lon = MapUtils.str2Double(stringArray[1].trim());
					String nickName = stringArray[2].trim();
					poi = new Poi();
					poi.setLat((int) (lat * 100000));
					poi.setLon((int) (lon * 100000));
					poi.setName(nickName);
					if (stringArray.length > 3) {
						String phone = stringArray[3].trim();
						poi.setPhone(phone);
					}
					return poi;
				} else if (stringArray.length == 2) {
					double lat = MapUtils.str2Double(stringArray[0].trim());
					double lon = MapUtils.str2Double(stringArray[1].trim());
					poi = new Poi();
					poi.setLat((int) (lat * 100000));
					poi.setLon((int) (lon * 100000));
					return poi;
				}
			}

		} catch (Exception error) {
			error.printStackTrace();
		}

		return null;
	}

	/**
	 * Takes the value after the first "q=" up to the first '&' and returns {lat, lon, extra} as
	 * strings, with lat and lon "0.0" when not parsed. For "q=39.9,116.3(Park)&z=14" the value is
	 * "39.9,116.3(Park)", the pair is read from "39.9,116.3", and Park becomes the extra only if
	 * that pair passes isValidPoint; otherwise the whole value is the extra. Returns null when
	 * there is no q= or parsing throws.
	 */
	private String[] parseQ(String str) {

		int flag = str.indexOf("q=");

		if (flag != -1) {
			try {
				String param = str.substring(flag + 2);
				flag = param.indexOf("&");
				// flag > 0 means an '&' right after "q=" stays in the value instead of cutting it
				// to nothing.
				if (flag > 0)
					param = param.substring(0, flag);
				String extra = "";
				double lat = 0;
				double lon = 0;
				int start = param.indexOf("(");
				if (start != -1) {
					String tmp = param.substring(0, start);
					String[] tmpArray = tmp.split(",");
					if (tmpArray.length >= 2) {
						lat = MapUtils.str2Double(tmpArray[0].trim());
						lon = MapUtils.str2Double(tmpArray[1].trim());
					}

					if (isValidPoint(lat, lon)) {
						// 括号内为名称
						int end = param.indexOf(")");
						if (end == -1) {
							extra = param.substring(start + 1).trim();
						} else {
							extra = param.substring(start + 1, end).trim();
						}
					} else {
						extra = param.trim();
					}
				} else {
					// Without parentheses, a valid leading pair takes the third comma field as
					// extra; otherwise the whole value, such as a plain address, is the extra.
					String[] params = param.split(",");
					if (params.length > 1) {
						lat = MapUtils.str2Double(params[0]);
						lon = MapUtils.str2Double(params[1]);
						if (isValidPoint(lat, lon)) {
							if (params.length > 2) {
								extra = params[2];
							}
						} else {
							extra = param.trim();
						}

					} else {
						extra = param.trim();
					}

				}

				return new String[]{String.valueOf(lat), String.valueOf(lon), extra};
			} catch (Exception error) {
				return null;
			}
		}
		return null;
	}

	private int parseZ(String str) {

		int result = 0;
		int flag = str.indexOf("z=");
		if (flag != -1) {
			try {
				String param = str.substring(flag + 2);
				flag = param.indexOf("&");
				if (flag > 0)
					param = param.substring(0, flag);

				return result;

			} catch (Exception ignore) {
			}
		}
		return result;
	}

	/**
	 * Returns the first two comma fields after the first "ll=", trimmed, or null when there is no
	 * ll=, fewer than two fields, or an exception.
	 */
	private String[] parseLL(String str) {

		int flag = str.indexOf("ll=");
		if (flag != -1) {
			try {
				String param = str.substring(flag + 3);
				flag = param.indexOf("&");
				if (flag > 0)
					param = param.substring(0, flag);
				String[] params = param.split(",");
				if (params.length > 1) {
					return new String[]{params[0].trim(), params[1].trim()};
				}
			} catch (Exception ignore) {
			}

		}
		return null;
	}

	/**
	 * Unlike parseQ, an '&' at position 0 is cut here, so "f=&q=x" gives an empty value and the
	 * method falls back to result.
	 */
	private String parseF(String str) {
		String result = "";
		int flag = str.indexOf("f=");
		if (flag != -1) {
			try {
				String param = str.substring(flag + 2);
				flag = param.indexOf("&");
				if (flag >= 0) {
					param = param.substring(0, flag);
				}
				if (param.length() > 0) {
					return param;
				}
			} catch (Exception ignore) {
			}
		}
		return result;
	}

	/**
	 * Both values must be strictly positive, so (0,0) and any point with a southern latitude or
	 * western longitude count as invalid, e.g. lat 40.7 with lon -73.98.
	 */
	private boolean isValidPoint(double lat, double lon) {
		if (lat <= 0 || lon <= 0){
			return false;
		}
		return true;
	}

	/**
	 * Only mapbar URIs are gated: their periphery parameter is parsed into peripheryVersionCode,
	 * and complateCodeAndName decides whether analysis may go on. Any other intent, or one without
	 * data, passes.
	 */
	private boolean versionController(Intent intent){
		Uri uri = intent.getData();
		boolean canGoNext = true;
		if(uri != null){
			if("mapbar".equals(uri.getScheme())){
				String perpheryParser = uri.getQueryParameter("periphery");
				parsePeripheryJson(perpheryParser);
				if(!complateCodeAndName()){
					canGoNext = false;
				}
			}
		}

		if (Log.isLoggable(LogTag.ANALYSIS, 2)) {
			Log.d(LogTag.ANALYSIS, " -->> " + ", this = " + this + ", " + "canGoNext = " + canGoNext);
		}

		return canGoNext;
	}

	private void parsePeripheryJson(String parseJson) {
		try {
			JoinPoint point = Factory.makeJP(parsePeripheryJsonJp, this, this, parseJson);
			ControllerAspect.aspectOf().weaveJoinPoint(
					new OutCallAnalysisController$ParsePeripheryJsonClosure(new Object[]{this, parseJson, point})
							.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Expects JSON like {"limit":{"versionCode":"..."}}; on empty input or a JSONException the
	 * field keeps whatever an earlier call stored, since the singleton is reused.
	 */
	static final void parsePeripheryJsonBody(OutCallAnalysisController controller, String parseJson, JoinPoint point) {
		// Logs with android.util.Log directly, outside the LogTag level checks used elsewhere.
		android.util.Log.d("TEMP", " -->> " + "parseJson:" + parseJson);

		if(!TextUtils.isEmpty(parseJson)){
			try {
				JSONObject json = new JSONObject(parseJson);
				JSONObject limit = json.getJSONObject("limit");
				controller.peripheryVersionCode = limit.getString("versionCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Passes when no version code has been stored; otherwise the answer is
	 * StringUtil.complayStringVersionCode applied to the installed app's version code and the
	 * stored string.
	 */
	private boolean complateCodeAndName(){
		String tempInfo = ",SystemCode:" + AndroidUtil.getAppVersionCode2Int(GlobalUtil.getContext())
				+ "  perpheryVersionCode:" + peripheryVersionCode;
		android.util.Log.d("TEMP", " -->> " + tempInfo);

		return TextUtils.isEmpty(peripheryVersionCode)
				|| StringUtil.complayStringVersionCode(AndroidUtil.getAppVersionCode2Int(GlobalUtil.getContext()),peripheryVersionCode);
	}
	
	/**
	 * Written by parsePeripheryJsonBody and read by complateCodeAndName; it lives on the singleton
	 * and is never reset here.
	 */
	private String peripheryVersionCode;

	// 不经声明地重新抛出切面执行中的异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
