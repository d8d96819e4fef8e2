/*
 * Decides whether a promotional prompt may be shown on one of five screens (map, search, route and
 * two user screens), each with its own singleton, preference key and request URL. isShow first
 * loads the ad configuration: it reuses a fetched copy when one exists, falls back to the cached
 * preference copy when offline, or otherwise starts an HTTP GET whose callback validates, stores
 * and re-parses the JSON. canShow then keeps only the entries that are within their time window
 * and not closed by the user. Results are reported as EventManager events, and the first image
 * download can also raise them. Several public methods run their bodies through ControllerAspect
 * via AspectJ closures, and the real work sits in the matching static doXxx methods.
 */
package com.ellaza.android.controller;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.ellaza.android.Configs;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.GuidePromptUtil;
import com.ellaza.android.util.JsonUtils;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.service.ActivityConfigurationContent;
import com.ellaza.android.viewer.search.ImageDownloader;
import com.ellaza.feature_webview_lib.util.Utils;
import com.fenmerex.navi.msg.MsgID;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName:AdController
 * @Description: 机器人广告控制器
 */
@ControllerProxy
public class AdController {
	// 配置项存储的key
	public static final String USER_ACTIVITY_CONFIGURATION_CONTENT1 = "userActivityConfigurationContent1";// 用户界面的配置信息
	public static final String USER_ACTIVITY_CONFIGURATION_CONTENT2 = "userActivityConfigurationContent2";// 用户界面的配置信息
	public static final String MAP_ACTIVITY_CONFIGURATION_CONTENT = "mapActivityConfigurationContent";// 主页界面的配置信息
	public static final String SEARCH_ACTIVITY_CONFIGURATION_CONTENT = "searchActivityConfigurationContent";// 搜索界面的配置信息
	public static final String ROUTE_ACTIVITY_CONFIGURATION_CONTENT = "routeActivityConfigurationContent";// 线路界面的配置信息
	public static final String CLOSE_ACTIVITY_KEYS = "closeActivityKeys";// 关闭提示的标记

	// 切面织入用的连接点描述
	private static final JoinPoint.StaticPart SET_IS_NEED_SHOW_IMG_PART;
	private static final JoinPoint.StaticPart SET_MAP_ACTIVITY_PART;
	private static final JoinPoint.StaticPart SAVE_CONFIGURATION_CONTENT_PART;
	private static final JoinPoint.StaticPart UPDATE_CONFIGURATION_CONTENT_PART;
	private static final JoinPoint.StaticPart SAVE_DO_NOT_LIKE_ADS_PART;
	private static final JoinPoint.StaticPart DOWNLOAD_IMAGE_PART;
	private static final JoinPoint.StaticPart SEND_EVENT_PART;
	private static final JoinPoint.StaticPart SUBMIT_EVENT_PART;

	static {
		// Builds one static join-point description per woven method, recording its modifiers,
		// name, declaring type, parameter type and name, and return type. Factory.makeJP later
		// combines each description with the runtime target and arguments.
		Factory factory = new Factory("AdController.java", AdController.class);
		SET_IS_NEED_SHOW_IMG_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setIsNeedShowImg", "com.ellaza.android.controller.AdController", "boolean",
						"isNeedShowImg", "", "void"), 244);
		SET_MAP_ACTIVITY_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setMapActivity", "com.ellaza.android.controller.AdController",
						"java.lang.Boolean", "isMap", "", "void"), 248);
		SAVE_CONFIGURATION_CONTENT_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "saveConfigurationContent", "com.ellaza.android.controller.AdController",
						"java.lang.String", "str", "", "void"), 601);
		UPDATE_CONFIGURATION_CONTENT_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "updateConfigurationContent", "com.ellaza.android.controller.AdController",
						"java.lang.String", "str", "", "void"), 609);
		SAVE_DO_NOT_LIKE_ADS_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "saveDoNotLikeAds", "com.ellaza.android.controller.AdController", "", "", "",
						"void"), 618);
		DOWNLOAD_IMAGE_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "downloadImage", "com.ellaza.android.controller.AdController",
						"com.ellaza.android.util.service.ActivityConfigurationContent", "cfg", "", "void"), 647);
		SEND_EVENT_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "sendEvent", "com.ellaza.android.controller.AdController", "int", "id", "",
						"void"), 692);
		SUBMIT_EVENT_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "submitEvent", "com.ellaza.android.controller.AdController", "int", "id", "",
						"void"), 697);
	}

	/**
	 * Becomes true only after a response has passed getCfgStatus and been stored. Until then every
	 * isShow call goes through network detection and, when online, issues a new request.
	 */
	private boolean init = false; // SP中是否有读取的JSON数据
	/**
	 * Set just before a request executes and cleared when a valid response arrives. Once init is
	 * true, tryInitConfigurationContent returns this value directly, so it is false after a
	 * successful load.
	 */
	private boolean initLoading = false; // 从服务器重新请求JSON的标记
	private String configurationContentSharedPreferencesKey;// 从SP中存储数据的标签
	private String url; // 网络请求JSON数据的URL
	private ArrayList<ActivityConfigurationContent> configurationContentList;// 解析JSON后的广告对象List
	/**
	 * Guards the response callback so that it starts the image download for the first entry at
	 * most once per controller instance.
	 */
	private Boolean isFirstReqImageDown = false;// 是否已请求下载第一张广告图片
	/**
	 * Separates the first successful image download, which checks the time window and sends the
	 * show events, from later downloads, which only report that an image is ready.
	 */
	Boolean isFirstImageDownSucess = false;// 首次发送图片下载是否成功
	/**
	 * Selects the map-screen events in doDownloadImage and the offline branch of
	 * tryInitConfigurationContent. It is changed only through setMapActivity.
	 */
	boolean isMap = false;// 是否是主页
	/**
	 * When false, a valid response whose entries are in their window sends the user-screen data
	 * events directly and skips the image download path.
	 */
	private boolean isNeedShowImg = true;// 是否需要显示机器人图片

	/**
	 * The constructor is private, so the five instances in Handler are the only ones that exist.
	 * Each instance differs only in where its JSON is cached and where it is fetched from.
	 */
	private AdController(String configurationContentSharedPreferencesKey,
			String url) {
		this.configurationContentSharedPreferencesKey = configurationContentSharedPreferencesKey;// 存储JSON在SP中的key
		this.url = url;
		if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
			Log.d(LogTag.ADVERTISE, " -->>" + "configurationContentSharedPreferencesKey="
					+ configurationContentSharedPreferencesKey + ",url=" + url);
		}
	}

	/**
	 * A holder class whose static fields are created when Handler is first touched. The JVM's
	 * class-initialisation rules make that creation lazy and happen once, without explicit
	 * locking.
	 */
	private static class Handler {
		/**
		 * The five URLs differ only in the column value taken from Configs. That value picks which
		 * screen's configuration the server returns.
		 */
		private static final AdController MAP_ACTIVITY_INSTANCE = new AdController(
				MAP_ACTIVITY_CONFIGURATION_CONTENT,
				"http://config.example/market/config/searchConfigureDatePro?column="+Configs.MAP_ACTIVITY_COLUMN+"&versionCode=820010100");
		private static final AdController SEARCH_ACTIVITY_INSTANCE = new AdController(
				SEARCH_ACTIVITY_CONFIGURATION_CONTENT,
				"http://config.example/market/config/searchConfigureDatePro?column="+Configs.SEARCH_ACTIVITY_COLUMN+"&versionCode=820010100");
		private static final AdController ROUTE_ACTIVITY_INSTANCE = new AdController(
				ROUTE_ACTIVITY_CONFIGURATION_CONTENT,
				"http://config.example/market/config/searchConfigureDatePro?column="+Configs.ROUTE_ACTIVITY_COLUMN+"&versionCode=820010100");
		private static final AdController USER_ACTIVITY_INSTANCE1 = new AdController(
				USER_ACTIVITY_CONFIGURATION_CONTENT1,
				"http://config.example/market/config/searchConfigureDatePro?column="+Configs.USER_ACTIVITY_COLUMN_1+"&versionCode=820010100");
				
		private static final AdController USER_ACTIVITY_INSTANCE2 = new AdController(
				USER_ACTIVITY_CONFIGURATION_CONTENT2,
				"http://config.example/market/config/searchConfigureDatePro?column="+Configs.USER_ACTIVITY_COLUMN_2+"&versionCode=820010100");
	}

	/**
	 * @getMapActivityInstance地图
	 */
	public static AdController getMapActivityInstance() {
		return Handler.MAP_ACTIVITY_INSTANCE;
	}

	/**
	 * @getSearchActivityInstance 搜索
	 */
	public static AdController getSearchActivityInstance() {
		return Handler.SEARCH_ACTIVITY_INSTANCE;
	}

	/**
	 * @getRouteActivityInstance 线路
	 */
	public static AdController getRouteActivityInstance() {
		return Handler.ROUTE_ACTIVITY_INSTANCE;
	}

	/**
	 * @getUserActivityInstance 用户
	 */
	public static AdController getUserActivityInstance1() {
		return Handler.USER_ACTIVITY_INSTANCE1;
	}

	/**
	 * Second user-screen instance. isShow and the response callback compare instances by identity
	 * to choose between the user_1, user_2 and banner events.
	 */
	public static AdController getUserActivityInstance2() {
		return Handler.USER_ACTIVITY_INSTANCE2;
	}

	/**
	 * @return SP对象
	 */
	private static SharedPreferences getSharedPreferences() {
		// All five controllers share the app's default preference file and are kept apart only by
		// their configurationContentSharedPreferencesKey.
		return PreferenceManager.getDefaultSharedPreferences(GlobalUtil
				.getContext());
	}

	/**
	 * @param cfgList
	 * @return 是否在显示时间范围内
	 */
	static boolean
	canShow(ArrayList<ActivityConfigurationContent> cfgList) {
		// Static, and it filters the caller's list in place. Because getAdConfigurationContent
		// hands out the controller's own list, this shrinks the cached configuration for later
		// calls too.
		boolean isNeedShow = false;// 是否符合显示条件标记
		List<ActivityConfigurationContent> tempConfigurationContentList = new ArrayList<ActivityConfigurationContent>();
		for (int i = 0; i < cfgList.size(); i++) {
			ActivityConfigurationContent cfg = cfgList.get(i);
			// The current time is read again for every entry, so a long list can be checked
			// against slightly different instants.
			long nowTime = new java.util.Date().getTime();// 获取当前请求的时间
			// An entry counts as closed when saveDoNotLikeAds has marked its page URL through
			// GuidePromptUtil.
			boolean isClossed = GuidePromptUtil.isBusinessMarkClosed(cfg.getPageUrl());
			if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
				Log.d(LogTag.ADVERTISE, " --> " + "本条广告是否显示 isNeedShow = " + isClossed
						+ "  cfg.getStartTime() = " + cfg.getStartTime()
						+ "  nowTime = " + nowTime + "   cfg.getEndTime() = "
						+ cfg.getEndTime());
			}
			// Both bounds are exclusive. For example, with start=1000, end=5000 and now=3000 the
			// entry is kept, but with now=5000 or now=1000 it is rejected.
			if (!isClossed && cfg.getStartTime() < nowTime && nowTime < cfg.getEndTime()) {
				tempConfigurationContentList.add(cfgList.get(i));
				isNeedShow = true;
			} else {
				if (Log.isLoggable(LogTag.ADVERTISE, 3)) {
					Log.i(LogTag.ADVERTISE, " --> " + "当前系统时间不在活动时间段内");
				}
			}
		}
		// The list is replaced only when at least one entry passed. If none passed, the list stays
		// unchanged and the method returns false, so expired entries are still there for the next
		// call.
		if (tempConfigurationContentList.size() > 0) {
			cfgList.removeAll(cfgList);
			cfgList.addAll(tempConfigurationContentList);
		}
		if (Log.isLoggable(LogTag.ADVERTISE, 3)) {
			Log.i(LogTag.ADVERTISE, " --> " + "判断当前cfgList.size = " + cfgList.size());
		}
		return isNeedShow;
	}

	/**
	 * Returns a copy that is one element shorter and skips the element at index. For ["a","b","c"]
	 * with index 1: positions 0 and 1 read array[0] and array[2], giving ["a","c"]. An empty array
	 * makes new String[-1], which throws NegativeArraySizeException. An index at or past the
	 * length returns the first length-1 elements.
	 */
	public static String[] deleteByIndex(String[] array, int index) {
		String[] newArray = new String[array.length - 1];
		for (int i = 0; i < newArray.length; i++) {
			if (i < index) {
				newArray[i] = array[i];
			} else {
				newArray[i] = array[i + 1];
			}
		}
		return newArray;
	}

	private static String mCloseActivityKeys = null;// 不再提示标记的存储key

	/**
	 * The real body of setIsNeedShowImg, reached only through SetIsNeedShowImgClosure.run.
	 */
	static final void doSetIsNeedShowImg(AdController controller, boolean isNeedShowImg, JoinPoint point) {
		controller.isNeedShowImg = isNeedShowImg;
	}

	/**
	 * @param isNeedShowImg 是否需要显示机器人图片
	 */
	public void setIsNeedShowImg(boolean isNeedShowImg) {
		// 方法体经ControllerAspect织入后执行
		try {
			// Every woven method follows this pattern: build the join point, pack {this,
			// arguments, joinPoint} into an AroundClosure, and pass it to
			// ControllerAspect.weaveJoinPoint. The closure's run method unpacks that array by
			// position and calls the static body.
			JoinPoint point = Factory.makeJP(SET_IS_NEED_SHOW_IMG_PART, this, this, Conversions.booleanObject(isNeedShowImg));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, Conversions.booleanObject(isNeedShowImg), point};
			aspect.weaveJoinPoint(new SetIsNeedShowImgClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Any Throwable from the aspect or the body, checked ones included, is rethrown
			// unchanged.
			throw rethrow(throwable);
		}
	}

	/**
	 * Assigns the boxed Boolean to the primitive isMap field, so a null argument fails here with a
	 * NullPointerException during unboxing.
	 */
	static final void doSetMapActivity(AdController controller, Boolean isMap, JoinPoint point) {
		controller.isMap = isMap;
	}
	
	/**
	 * @param isMap 创建AdController时，isMap参数默认值为false 地图主页机器人提示标记为true
	 */
	public  void setMapActivity(Boolean isMap){
		try {
			// isMap is passed as the object argument as it is, without the Conversions boxing that
			// the primitive-parameter methods need.
			JoinPoint point = Factory.makeJP(SET_MAP_ACTIVITY_PART, this, this, isMap);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, isMap, point};
			aspect.weaveJoinPoint(new SetMapActivityClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * @return 广告对象对外接口 true : 广告弹出 ; false : 广告不弹出
	 */
	public synchronized boolean isShow() {
		// Synchronized on the instance, so concurrent isShow calls on one screen's controller take
		// turns. The network callback itself is not inside this lock.
		boolean isNeedShow = false;
		// 为true时表示正在请求配置或无网络，本次不显示
		if (!tryInitConfigurationContent()) {
			isNeedShow = canShow(getAdConfigurationContent());// 判断当前时间是否在活动时间段内
		} else {
			if (Log.isLoggable(LogTag.ADVERTISE, 5)) {
				Log.e(LogTag.ADVERTISE, "this=" + this + "配置请求初始化未成功！");
			}
		}
		// 这里发送一个消息，保证后续处理在主线程中进行
		if (isNeedShow) {
			// The event is posted to GlobalUtil's handler instead of being sent inline, so
			// listeners run on that handler's thread after isShow has returned.
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					// Chooses the event by instance identity. Map, search and route all share the
					// banner event here.
					if (AdController.this == Handler.USER_ACTIVITY_INSTANCE1) {
						AdController.this.sendEvent(MsgID.fdnavi_event_ad_user_1_data_response_success);
					} else if(AdController.this == Handler.USER_ACTIVITY_INSTANCE2){
						AdController.this.sendEvent(MsgID.fdnavi_event_ad_user_2_data_response_success);
					}else {
						AdController.this.sendEvent(MsgID.fdnavi_event_ad_banner_data_response_success);
					}
				}
			});
		}
		return isNeedShow;
	}

	/**
	 * @return true : 正在请求配置或无网络 ; false : 已初始化，可直接读取配置
	 */
	private boolean tryInitConfigurationContent() {
		HttpHandler handler;
		// After one successful load the configuration is never fetched again for the lifetime of
		// this singleton.
		if (init) {
			if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
				Log.d(LogTag.ADVERTISE, " -->>" + "tryInitConfigurationContent "
						+ "JSON数据请求 本地有缓存，直接读取");
			}
			return initLoading;
		} else if (!Utils.isNetLinked(GlobalUtil.getContext())) {// 判断网络，无网直接读取缓存配置
			if (canShow(getAdConfigurationContent()) && isMap) {// 判断当前时间是否在活动时间段内
				sendEvent(MsgID.fdnavi_event_ad_map_data_response_success);
			}
			return true;
		}

		// 从服务器请求JSON数据
		handler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
			Log.d(LogTag.ADVERTISE, " -->>this=" + this + " 下载配置URL：" + url);
		}
		handler.setRequest(url, HttpHandler.HttpRequestType.GET);
		handler.setCache(HttpHandler.CacheType.NOCACHE);
		handler.setGzip(true);

		handler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int httpCode, String str, byte[] data) {
				// data is checked for null only around the log line. The 200 branch below builds a
				// String from data directly.
				if (data != null) {
					if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
						Log.d(LogTag.ADVERTISE, " -->>this=" + AdController.this + " 下载配置：httpCode=" + httpCode + ",str=" + str + ",json="
								+ new String(data));
					}
				}
				if (httpCode == 200) {
					if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
						Log.d(LogTag.ADVERTISE, " -->> 广告数据成功返回 ");
					}
					String json = new String(data);

					// 判断请求返回状态，返回状态ok说明数据可用，缓存到本地，反之提示不可用，且并不保存成功初始化标记
					if (getCfgStatus(json)) {
						if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
							Log.d(LogTag.ADVERTISE, " -->> 广告数据成功返回并且是合法数据 isMap = " + isMap);
						}
						// The order matters. updateConfigurationContent stores the JSON and nulls
						// configurationContentList, so the next call parses the fresh JSON instead
						// of returning the old list.
						updateConfigurationContent(json);
						getAdConfigurationContent(json);
						// Set only after the list has been rebuilt, so later isShow calls read the
						// fresh entries without another request.
						init = true;
						initLoading = false;
						// The else branch covers both isNeedShowImg being true and no entry being
						// in its window. In that branch the first image is still downloaded, and
						// doDownloadImage checks the window again before it sends any show event.
						if (!isNeedShowImg && canShow(getAdConfigurationContent())) {// 判断当前时间是否在活动时间段内
							// Only the two user instances send an event here. The map, search and
							// route instances send nothing on this branch.
							if (AdController.this == Handler.USER_ACTIVITY_INSTANCE1) {
								AdController.this.sendEvent(MsgID.fdnavi_event_ad_user_1_data_response_success);
							} else if (AdController.this == Handler.USER_ACTIVITY_INSTANCE2) {
								AdController.this.sendEvent(MsgID.fdnavi_event_ad_user_2_data_response_success);
							}
						} else {
							if (!isFirstReqImageDown && !configurationContentList.isEmpty()) {
								if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
									Log.d(LogTag.ADVERTISE, " -->> 如果是地图主页面第一次请求成功 请求下载第一张图片");
								}
								// Only the first entry's image is fetched, and only when the
								// parsed list is not empty.
								downloadImage(configurationContentList.get(0));
								isFirstReqImageDown = true;
							}
						}
					} else {
						if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
							Log.d(LogTag.ADVERTISE, " -->> 广告数据成功返回但是数据不可用！！！！！");
						}
					}
				}
			}
		});
		// Set before execute() so that the return value reports a request in flight, even if the
		// response callback runs synchronously and clears the flag.
		initLoading = true;// 请求返回合法数据后置为false
		handler.execute();
		return initLoading;
	}

	/**
	 * @return 返回解析完成后的广告对象List
	 */
	public ArrayList<ActivityConfigurationContent> getAdConfigurationContent() {
		if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
			Log.d(LogTag.ADVERTISE, " -->>" + "从SP中获取广告数据 configurationContentList = "
					+ configurationContentList);
		}
		// Loads the list lazily from the preference cache once. An empty or missing cache gives an
		// empty list, never null, so callers such as canShow can always iterate it.
		if (null == configurationContentList) {
			configurationContentList = processConfigurationContent(loadConfigurationContent());
		}
		return configurationContentList;
	}

	/**
	 * @return 返回解析完成后的广告对象List
	 */
	public ArrayList<ActivityConfigurationContent> getAdConfigurationContent(String configurationContent) {
		if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
			Log.d(LogTag.ADVERTISE, " -->>" + "getConfigurationContent configurationContentList = "
					+ configurationContentList);
		}
		// Parses the given JSON only when no list is held. Otherwise the argument is ignored and
		// the existing list is returned.
		if (null == configurationContentList) {
			configurationContentList = processConfigurationContent(configurationContent);
		}
		return configurationContentList;
	}

	/**
	 * @param str 服务器返回数据
	 * @return 请求JSON数据是否正确
	 */
	private boolean getCfgStatus(String str) {
		// null or empty input counts as invalid without trying to parse it.
		if (StringUtil.isNull(str)) {
			return false;
		}
		boolean isOK = false;
		try {
			JSONObject json = new JSONObject(str);
			// A missing "status" key throws JSONException, which is caught below and leaves the
			// result false.
			Object statusObject = json.get("status");
			// Only the string "000" counts as OK. A numeric status such as 0, or any other string,
			// gives false.
			if (statusObject instanceof String) {
				String status = (String) statusObject;
				isOK = status.equals("000");
			}
			if (Log.isLoggable(LogTag.ADVERTISE, 5)) {
				Log.e(LogTag.ADVERTISE, " -->> " + "获取的json状态 isError = " + isOK);
			}
		} catch (JSONException e) { // 没有status不拿什么肯定有问题
			if (Log.isLoggable(LogTag.ADVERTISE, 5)) {
				Log.e(LogTag.ADVERTISE, "this=" + this + " " + "JSON格式存在问题：" + e.getMessage());
			}
		}
		return isOK;
	}

	/**
	 * @param str 服务器返回结果
	 * @return 中转对象List
	 */
	private ArrayList<ActivityConfigurationContent> processConfigurationContent(String str) {
		if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
			Log.d(LogTag.ADVERTISE, " -->>" + "processConfigurationContent cfgStr = " + str);
		}
		// 注意，任何情况下该方法的返回结果都不能为null
		final ArrayList<ActivityConfigurationContent> configurationContent = new ArrayList<ActivityConfigurationContent>();
		// An empty input, such as an empty preference cache, gives an empty list.
		if (StringUtil.isNull(str)) {
			return configurationContent;
		}
		JSONObject json;
		try {
			json = new JSONObject(str);

			// A missing "result" key jumps to the catch block and returns the empty list.
			Object resultInfo = json.get("result");

			JSONArray results = null;
			// A single result object is wrapped into a one-element array, so the loop below
			// handles both shapes the same way.
			if (resultInfo instanceof JSONObject) {
				JSONObject result = (JSONObject) resultInfo;
				results = new JSONArray();
				results.put(result);
			} else if (resultInfo instanceof JSONArray) {
				results = (JSONArray) resultInfo;
			} else if (resultInfo instanceof String) {
				String s = (String) resultInfo;
				if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
					Log.d(LogTag.ADVERTISE, " -->> ," + "s" + "=" + s);
				}
				return configurationContent;
			} else {
				return configurationContent;
			}

			// If getJSONObject fails part way through, the catch block ends the loop and the
			// entries added before that point are kept.
			for (int i = 0; i < results.length(); i++) {
				ActivityConfigurationContent cfg = new ActivityConfigurationContent();
				cfg.setImageUrl(JsonUtils.convertString(results.getJSONObject(i), "imageURL", null));
				cfg.setPageUrl(JsonUtils.convertString(results.getJSONObject(i), "pageURL", null));
				cfg.setScreenOrientation(JsonUtils.convertString(results.getJSONObject(i), "screenOrientation", null));

				// Times are parsed as local-time strings in this pattern. A value that cannot be
				// parsed is logged and skipped, and the entry keeps its default time, which
				// canShow then compares against.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String startTime = JsonUtils.convertString(results.getJSONObject(i), "start-time", null);
				if (!StringUtil.isNull(startTime)) {
					try {
						cfg.setStartTime(format.parse(startTime).getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				String endTime = JsonUtils.convertString(results.getJSONObject(i), "end-time", null);
				if (!StringUtil.isNull(endTime)) {
					try {
						cfg.setEndTime(format.parse(endTime).getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				cfg.setActivityKey(JsonUtils.convertString(results.getJSONObject(i), "key", null));
				cfg.setActivityTitle(JsonUtils.convertString(results.getJSONObject(i), "text", null));

				// Blank or unreadable channel items are skipped one by one, without dropping the
				// whole entry.
				JSONArray channels = JsonUtils.convertArray(results.getJSONObject(i), "channel");
				if (null != channels) {
					for (int j = 0; j < channels.length(); j++) {
						String channel = null;
						try {
							channel = channels.getString(j);
						} catch (JSONException e) {
						}
						if (!StringUtil.isNull(channel)) {
							cfg.addChannel(channel);
						}
					}
				}

				String requestType = JsonUtils.convertString(results.getJSONObject(i), "requestType", null);
				// Only the exact value "post" switches to POST. Any other value leaves the entry's
				// default request type.
				if (!StringUtil.isNull(requestType)) {// 如果Json解析存在RequestType
														// 字段，该字段为post则是post请求，否则是get请求
					if ("post".equals(requestType)) {
						cfg.setRequestType(HttpHandler.HttpRequestType.POST);
					}
				}
				// gzip is enabled only for the exact string "true". Other values leave the
				// default.
				String isGzip = JsonUtils.convertString(results.getJSONObject(i), "gzip", null);
				if (!StringUtil.isNull(isGzip)) {// 如果Json解析存在gzip
													// 字段，该字段为true时启用gzip
					if ("true".equals(isGzip)) {
						cfg.setGzip(true);
					}
				}

				// A non-numeric versionCode is logged and skipped, and the entry is still added.
				String versionCode = JsonUtils.convertString(results.getJSONObject(i), "versionCode", null);
				if (!StringUtil.isNull(versionCode)) {
					try {
						cfg.setVersionCode(Integer.parseInt(versionCode));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				configurationContent.add(cfg); // 以上数据均为可选 即已知的可能会为空的字段
			}
		} catch (JSONException e) {
			if (Log.isLoggable(LogTag.ADVERTISE, 5)) {
				Log.e(LogTag.ADVERTISE, "this=" + this + " " + "JSON格式存在问题：" + e.getMessage());
			}
		}

		return configurationContent;
	}

	/***
	 * @return 读SP中存放的配置信息 空字符串 : 无数据
	 */
	private String loadConfigurationContent() {
		// An empty string is the default when the key is absent, and processConfigurationContent
		// treats it as no data.
		String cfgStr = getSharedPreferences().getString(configurationContentSharedPreferencesKey, "");
		if (Log.isLoggable(LogTag.ADVERTISE, 3)) {
			Log.i(LogTag.ADVERTISE, "this=" + this + " " + "获取磁盘配置：" + cfgStr);
		}
		return cfgStr;
	}

	private void saveConfigurationContent(String configurationContent) {
		try {
			JoinPoint point = Factory.makeJP(SAVE_CONFIGURATION_CONTENT_PART, this, this, configurationContent);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, configurationContent, point};
			aspect.weaveJoinPoint(new SaveConfigurationContentClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void doSaveConfigurationContent(AdController controller, String configurationContent, JoinPoint point) {
		// commit() writes synchronously on the calling thread, and its boolean result is ignored.
		getSharedPreferences().edit().putString(controller.configurationContentSharedPreferencesKey, configurationContent)
				.commit();
		Log.i(LogTag.ADVERTISE, "this=" + controller + " " + "保存磁盘配置：" + configurationContent);
	}

	/**
	 * @param configurationContent 服务返回的json
	 */
	private void updateConfigurationContent(String configurationContent) {
		try {
			JoinPoint point = Factory.makeJP(UPDATE_CONFIGURATION_CONTENT_PART, this, this, configurationContent);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, configurationContent, point};
			aspect.weaveJoinPoint(new UpdateConfigurationContentClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void doUpdateConfigurationContent(AdController controller, String configurationContent, JoinPoint point) {
		// The cache is written before the in-memory list is cleared. The caller then rebuilds the
		// list from the same JSON.
		controller.saveConfigurationContent(configurationContent);// SP中缓存本次请求成功的JSON数据
		controller.configurationContentList = null;// 清空内存中的解析结果，下次重新解析
	}

	static final void doSaveDoNotLikeAds(AdController controller, JoinPoint point) {
		if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
			Log.d(LogTag.ADVERTISE, " -->> " + "关闭不喜欢的广告，并存储");
		}
		// Iterates the in-memory list and expects it to be loaded already, for example by isShow.
		// A null list throws a NullPointerException here.
		for (int i = 0; i < controller.configurationContentList.size(); i++) {
			if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
				Log.d(LogTag.ADVERTISE, " -->> " + "实际关闭的广告对应的ActivityKey = "
						+ controller.configurationContentList.get(i).getActivityKey());
			}
			// Marks each entry's page URL as closed. canShow reads this mark through
			// isBusinessMarkClosed and then drops those entries.
			GuidePromptUtil.closeGuidePromptBusinessMark(controller.configurationContentList.get(i).getPageUrl());
		}
	}

	/**
	 * 关闭当前所有广告，并记录各自的关闭标记
	 */
	public void saveDoNotLikeAds() {
		try {
			JoinPoint point = Factory.makeJP(SAVE_DO_NOT_LIKE_ADS_PART, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new SaveDoNotLikeAdsClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void doDownloadImage(final AdController controller, final ActivityConfigurationContent cfg,
			JoinPoint point) {
		// Entries without an image URL are skipped quietly, so no image or show event follows for
		// them.
		if (StringUtil.isNull(cfg.getImageUrl())) {
			if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
				Log.d(LogTag.ADVERTISE, " -->> " + "this=" + controller + " 图片URL存在问题");
			}
			return;
		}
		ImageDownloader.getInstance().imageDownload(cfg.getImageUrl(),
				new ImageDownloader.OnImageDownload() {
					@Override
					public void onDownloadSucc(Bitmap bitmap, String url) {
						if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
							Log.d(LogTag.ADVERTISE, "  -->> ImageDownloader 判断是否为MapActivity isMap = " + controller.isMap);
						}
						// The first success stores the bitmap on the entry that was passed in. It
						// then checks the current list's time window before announcing anything.
						if (!controller.isFirstImageDownSucess) {// 首次下载成功状态的判断
							if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
								Log.d(LogTag.ADVERTISE, "  -->> ImageDownloader 第一张图片Response 成功 ");
							}
							cfg.setbitmap(bitmap);
								controller.isFirstImageDownSucess = true;
							// 需要判断广告弹出时机
							if (canShow(controller.getAdConfigurationContent())) {// 判断当前时间是否在活动时间段内
								// The map instance sends both the data event and the image event.
								// Every other instance sends only the banner event.
								if (controller.isMap) {
									controller.sendEvent(MsgID.fdnavi_event_ad_map_data_response_success);
									controller.sendEvent(MsgID.fdnavi_event_ad_image_response_success);
								} else {
									controller.sendEvent(MsgID.fdnavi_event_ad_banner_data_response_success);
								}
							}
						} else {
							if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
								Log.d(LogTag.ADVERTISE, " -->> ImageDownloader 再次图片下载 成功 bitmap = " + bitmap);
							}
							// Later downloads update the bitmap and always send the image event,
							// whatever the time window.
							cfg.setbitmap(bitmap);
							controller.sendEvent(MsgID.fdnavi_event_ad_image_response_success);// 发送再次下载成功的消息，不判定时机
						}
					}
				});
	}

	/**
	 * @param cfg 加载广告图片并标记为内存缓存
	 */
	public void downloadImage(ActivityConfigurationContent cfg) {
		try {
			JoinPoint point = Factory.makeJP(DOWNLOAD_IMAGE_PART, this, this, cfg);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, cfg, point};
			aspect.weaveJoinPoint(new DownloadImageClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * sendEvent forwards to submitEvent, so one event goes through the aspect twice, once for each
	 * woven method.
	 */
	static final void doSendEvent(AdController controller, int eventType, JoinPoint point) {
		controller.submitEvent(eventType);
	}

	/***
	 * @param eventType 发送一个event
	 */
	public void sendEvent(int eventType) {
		try {
			JoinPoint point = Factory.makeJP(SEND_EVENT_PART, this, this, Conversions.intObject(eventType));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, Conversions.intObject(eventType), point};
			aspect.weaveJoinPoint(new SendEventClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void doSubmitEvent(AdController controller, int eventType, JoinPoint point) {
		if (Log.isLoggable(LogTag.ADVERTISE, 2)) {
			Log.d(LogTag.ADVERTISE, " -->> " + "发送event:" + eventType);
		}
		// The final step for every event this controller raises. The event id goes to
		// EventManager's sendToCycle.
		EventManager.getInstance().sendToCycle(eventType);
	}

	public void submitEvent(int eventType) {
		try {
			JoinPoint point = Factory.makeJP(SUBMIT_EVENT_PART, this, this, Conversions.intObject(eventType));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, Conversions.intObject(eventType), point};
			aspect.weaveJoinPoint(new SubmitEventClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// 原样抛出切面中的异常，不做包装
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T erases at runtime, which lets a checked exception escape without
		// being declared or wrapped. The method never returns; the RuntimeException return type
		// only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

	private static final class SetIsNeedShowImgClosure extends AroundClosure {
		public SetIsNeedShowImgClosure(Object[] state) {
			super(state);
		}

		/**
		 * Unpacks the state array in the order setIsNeedShowImg packed it (target, boxed argument,
		 * join point) and ignores the parmActions argument.
		 */
		public Object run(Object[] parmActions) {
			AdController.doSetIsNeedShowImg((AdController) this.state[0], Conversions.booleanValue(this.state[1]), (JoinPoint) this.state[2]);
			return null;
		}
	}

	/**
	 * Like the other closures, the state layout must match the array built in setMapActivity.
	 * Changing that order breaks the casts here.
	 */
	private static final class SetMapActivityClosure extends AroundClosure {
		public SetMapActivityClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] parmActions) {
			AdController.doSetMapActivity((AdController) this.state[0], (Boolean) this.state[1], (JoinPoint) this.state[2]);
			return null;
		}
	}

	private static final class SaveConfigurationContentClosure extends AroundClosure {
		public SaveConfigurationContentClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] parmActions) {
			AdController.doSaveConfigurationContent((AdController) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
			return null;
		}
	}

	private static final class UpdateConfigurationContentClosure extends AroundClosure {
		public UpdateConfigurationContentClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] parmActions) {
			AdController.doUpdateConfigurationContent((AdController) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
			return null;
		}
	}

	/**
	 * The state has only two slots because saveDoNotLikeAds takes no arguments, so the join point
	 * sits at index 1.
	 */
	private static final class SaveDoNotLikeAdsClosure extends AroundClosure {
		public SaveDoNotLikeAdsClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] parmActions) {
			AdController.doSaveDoNotLikeAds((AdController) this.state[0], (JoinPoint) this.state[1]);
			return null;
		}
	}

	private static final class DownloadImageClosure extends AroundClosure {
		public DownloadImageClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] parmActions) {
			AdController.doDownloadImage((AdController) this.state[0], (ActivityConfigurationContent) this.state[1], (JoinPoint) this.state[2]);
			return null;
		}
	}

	private static final class SendEventClosure extends AroundClosure {
		public SendEventClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] parmActions) {
			AdController.doSendEvent((AdController) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
			return null;
		}
	}

	/**
	 * The last link in the event chain. Its run method unboxes the event id with
	 * Conversions.intValue and calls doSubmitEvent.
	 */
	private static final class SubmitEventClosure extends AroundClosure {
		public SubmitEventClosure(Object[] state) {
			super(state);
		}

		public Object run(Object[] parmActions) {
			AdController.doSubmitEvent((AdController) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
			return null;
		}
	}

}
