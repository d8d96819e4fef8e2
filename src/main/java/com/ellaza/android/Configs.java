package com.ellaza.android;

import android.graphics.Point;

import com.fenmerex.sdk.FDNaviDataManager;

/**
 * Constants and run state of the navigation library.
 * <p>
 * The server addresses are placeholders. Starting the process with the system property
 * {@code navi.server} (e.g. {@code -Dnavi.server=http://127.0.0.1:8080}) points them, and every
 * request sent through HttpHandler, at that address instead.
 */
public class Configs {

	/** Address every server request goes to instead of its own, or null. Read once at start. */
	public static final String SERVER = System.getProperty("navi.server");

	public static String FD_BASE_IP = server("https://fdnavi.example");
	public static final String MAPBAR_BASE_IP = server("https://passport.example");
	public static final String WECHAT_IP = server("https://wechat.example");

	/** 产品标识 */
	public static final String ANDROID_TRINITY = "android_navi";
	public static final String MAPBAR_TRINITY = "navi_truck";
	public static final String USER_FLAG = "truck";
	public static final String ENGINE_KEY = ANDROID_TRINITY;
	public static final String SURVEY_KEY = "";
	public static final String MILEAGE_APP_KEY = "";
	public static final String CK = "";

	/** 用户中心请求头 */
	public static final String CONTENT_TYPE = "application/json;charset=UTF-8";
	public static final String DEVICE_TYPE_ANDROID = "android";
	public static final String DEVICE_TYPE_ANDROID_NOT_PHONE = "android_pad";

	/** 推送标签 */
	public static final String LOGINTAG = "login";
	public static final String UNLOGINTAG = "unlogin";
	public static final String BINDCARUSER = "bindcar";
	public static final String UNBINDCARUSER = "unbindcar";

	/** 活动配置栏目 */
	public static final String MAP_ACTIVITY_COLUMN = "map";
	public static final String SEARCH_ACTIVITY_COLUMN = "search";
	public static final String ROUTE_ACTIVITY_COLUMN = "route";
	public static final String USER_ACTIVITY_COLUMN_1 = "user1";
	public static final String USER_ACTIVITY_COLUMN_2 = "user2";

	/** 地图颜色 */
	public static final int MAP_COLOR_BROWN = 0;
	public static final int MAP_COLOR_BLUE = 1;

	/** 地图字体大小 */
	public static final int STANDARD_FONT_SIZE = 0;
	public static final int LARGE_FONT_SIZE = 1;
	public static final int SMALL_FONT_SIZE = 2;

	/** 导航模式：货车 */
	public static final int NAVI_TRUCK = 1;

	/** 路线限行显示类型，按位组合 */
	public static final int ROUTE_LIMIT_SHOW_TYPE_NONE = 0;
	public static final int ROUTE_LIMIT_SHOW_TYPE_HEIGHT = 1;
	public static final int ROUTE_LIMIT_SHOW_TYPE_WIDTH = 1 << 1;
	public static final int ROUTE_LIMIT_SHOW_TYPE_WEIGHT = 1 << 2;
	public static final int ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT = 1 << 3;
	public static final int ROUTE_LIMIT_SHOW_TYPE_POLICY = 1 << 4;
	public static final int ROUTE_LIMIT_SHOW_TYPE_DEFAULT = ROUTE_LIMIT_SHOW_TYPE_HEIGHT | ROUTE_LIMIT_SHOW_TYPE_WIDTH
			| ROUTE_LIMIT_SHOW_TYPE_WEIGHT | ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT | ROUTE_LIMIT_SHOW_TYPE_POLICY;

	/** 无定位时的地图中心 (1/100000 度) */
	public static final Point MAP_CENTER = new Point(11639750, 3990850);

	/** 外部调起时的周边搜索类别 */
	public static String typeNameNearbyForWeLink;

	/** 导航界面是否在运行 */
	public static boolean isRunning = false;
	/** 导航是否已初始化完成 */
	public static boolean isInit = false;

	private static final boolean IMEI_LOGIN = false;
	private static final String WX_APP_ID = "";
	private static final String WX_APP_SECRET = "";

	public static String getProduct() {
		return ANDROID_TRINITY;
	}

	/** 是否以设备号登录 */
	public static boolean isIMEILogin() {
		return IMEI_LOGIN;
	}

	public static String getApiKey() {
		return FDNaviDataManager.getInstance().getFdProjectParameter().getApiKey();
	}

	public static String getApiSecret() {
		return FDNaviDataManager.getInstance().getFdProjectParameter().getApiSecret();
	}

	public static String getWXAppId() {
		return WX_APP_ID;
	}

	public static String getWXAppSecret() {
		return WX_APP_SECRET;
	}

	private static String server(String address) {
		return SERVER != null ? SERVER : address;
	}

	/**
	 * The URL to send a request for {@code url} to: unchanged, or with its scheme, host and port
	 * replaced by {@link #SERVER} when that is set.
	 */
	public static String serverUrl(String url) {
		if (SERVER == null || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int end = url.indexOf('/', start + 3);
		return SERVER + (end < 0 ? "" : url.substring(end));
	}
}
