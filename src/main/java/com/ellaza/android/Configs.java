package com.ellaza.android;

import android.graphics.Point;

import com.fenmerex.sdk.FDNaviDataManager;

import java.net.InetAddress;

import okhttp3.HttpUrl;

/**
 * Constants and run state of the navigation library.
 * <p>
 * The server addresses are placeholders. The system property {@code navi.server} (e.g.
 * {@code -Dnavi.server=http://127.0.0.1:8080}) points them, when set at start, and every request
 * HttpHandler sends to one of the code's own server addresses, from the moment it is set, at
 * that address instead (see {@link #serverUrl(String)}).
 */
public class Configs {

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

	/** The address the setting {@code navi.server} names, or null. Read at each use. */
	private static String server() {
		return System.getProperty("navi.server");
	}

	private static String server(String address) {
		return server() != null ? server() : address;
	}

	/**
	 * The URL to send a request for {@code url} to. The code's own server addresses are
	 * placeholders (names under the reserved domain {@code .example}) and fixed IP addresses; a URL
	 * of one of them goes to the address the setting names, and with no setting a fixed IP address
	 * goes to this machine (same scheme, port and path). Any other URL is kept.
	 */
	public static String serverUrl(String url) {
		HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
		String host = parsed == null ? "" : parsed.host();
		boolean ip = host.matches("[0-9.]+|.*:.*") && !host.startsWith("127.") && !host.equals("::1");
		if (!ip && !host.endsWith(".example")) {
			return url;
		}
		if (server() != null) {
			int end = url.indexOf('/', url.indexOf("://") + 3);
			return server() + (end < 0 ? "" : url.substring(end));
		}
		return ip ? parsed.newBuilder().host(InetAddress.getLoopbackAddress().getHostAddress()).build().toString() : url;
	}
}
