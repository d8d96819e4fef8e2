/*
 * Holds the service addresses used across the app as static string constants. Several are built by
 * concatenating values from Configs, so those are computed when the class loads rather than
 * written out in full. Some end in "?", "=" or "/" so that callers can append parameters or path
 * segments, and a few contain ${...} placeholders that must be replaced before the address is
 * requested.
 */
package com.ellaza.android.util;

import com.ellaza.android.Configs;

public class URLConfigs {
	

	/**
	 * Address of a plist file, a property-list format, instead of a web page or REST call.
	 */
	public static final String URL = "http://datamobile.mapsvc.example/map/navigation/android/3in1/nbc06/servers.plist";
	
	/** 推广渠道 */
	public static final String AC_AVAILABLE_URL = "http://w.mapsvc.example/promote/channel/available";
	
	/** 推广获取WEBVIEW */
	public static final String AC_GET_WEBVIEW_URL = "http://life.mapsvc.example/w/specific/specificCode.jsp?";
	
	/** 版本升级地址 */
	public static final String UPDATE_FEATURE_ADDRESS = "http://w.mapsvc.example/update/update/3he1/update.json";
	
	/**
	 * Ends in a slash so that callers can append a path segment.
	 */
	public static final String UPDATE_BASE_URL = "http://wdservice.mapsvc.example/appstorewsapi/checkexistlist/";
	
	/** 推送消息地址 */
	public static final String MESSAGE_URL = "http://life.mapsvc.example/w/3in1/list.html?channel=${channelName}&version=${versionCode}&city=${cityName}&useProduct=" + Configs.MAPBAR_TRINITY;
	
	/** 下载地址 */
	public static final String DOWNLOAD_URL = "http://uc.mapsvc.example";
	/** 在线升级配置地址 */
	public static final String URL_FOR_CONFIG = "http://r.mapsvc.example/3in1/onlineConfig/" + Configs.MAPBAR_TRINITY + ".txt";
	/** 首页广告、开机图片、路线广告URL */
	public static final String CHECK_AD_URL = "http://w.mapsvc.example/update/ad_3in1.jsp?ch=gbk";
	/** 获取广告配置接口 */
	public static final String BASE_AD_URL = "http://w.mapsvc.example/market/config/searchConfigureDatePro";
	/**
	 * A bare prefix ending in a slash, used as a base rather than a complete endpoint.
	 */
	public static final String URL_RELOAD_AD = "http://w.mapsvc.example/load/";
	/** 获取消息地址 */
	public static final String MESSAGE_GETNEW_URL = "http://w.mapsvc.example/mbox/rest/services/getNewMessage?";
	/**
	 * Ends in "?" so that the query string is appended directly.
	 */
	public static final String MESSAGE_OVERLAY_URL = "http://w.mapsvc.example/superlevel/resultdata?";
	/** 账户服务地址 */
	public static final String USER_BASE_URL = "https://wdservice.mapsvc.example/ssoapi";
	
	/** 站点配置终端地址 */
	public final static String DATASTORE_URL = "https://datamobile.mapsvc.example/map/project/nc/v1/datastore_truck";
	
	/** 新组合支付获取服务列表信息 */
	public static final String SERVER_STORE_URL = "http://192.168.85.38:8099/datastore/rest/services/getDataList?_use_product=" + Configs.ANDROID_TRINITY;
	
	/**
	 * Reaches the same host and port as SERVER_STORE_URL and takes its product id from the same
	 * Configs value.
	 */
	public static final String URL_GET_PAYMENT_TYPE = "http://192.168.85.38:8099/datastore/rest/services/getPaymentType?_use_product=" + Configs.ANDROID_TRINITY;
	
	/** 新增下单接口 */
	public static final String NPAY_CREATE_ORDER_URL = "https://ds.mapsvc.example/datastore/rest/services/authority/newCreateOrder?_use_product=" + Configs.ENGINE_KEY;
	
	/** 获取订单状态 */
	public final static String NPAY_GET_ORDER_STATE_URL = "http://ds.mapsvc.example/datastore/rest/services/getOrderById?_orderId=";
	
	/** 激活码激活接口 */
	public static final String NSERVER_REGISTER_URL = "https://ds.mapsvc.example/datastore/rest/services/authority/activeCodeService?_use_product=" + Configs.ANDROID_TRINITY + "&_phone=0&_active_code=";
	
	/** nserver获取注册信息及过期时间 */
	public static final String NSERVER_LICENSE_URL = "http://ds.mapsvc.example/datastore/rest/services/authority/getAuthority";
	
	/** 获取短链接 */
	public static final String UMENG_CONVERSION_URL = "http://w.mapsvc.example/surl/shorturl/shorturl?url=";
	
	/**
	 * Base under which shortened links are resolved.
	 */
	public static final String UMENG_URL_SHARE = "http://w.mapsvc.example/surl/";
	
	/** 公里数积分根地址 */
	public final static String MILEAGE_INTEGRAL_BASE_URL = "http://w.mapsvc.example/";
	/** 公里数积分获取地址 */
	public final static String MILEAGE_INTEGRAL_GET_TOTAL_URL = "http://w.mapsvc.example/integralWeb/rest/services/getNewAccountIntegral?";
	/** 公里数积分新增地址 */
	public final static String MILEAGE_INTEGRAL_ADD_SCORE_URL = "http://w.mapsvc.example/integralWeb/rest/services/addNewAccountIntegral?";
	/** 兑换积分登录地址 */
	public static final String MILEAGE_INTEGRAL_EXCHANGE_STORE = "http://w.mapsvc.example/integralWeb/rest/services/autologin?";
	
	/** 网关接口 */
	public final static String GATEGAY_URL = "http://w.mapsvc.example/navigtw/gateway/index";
	
	/** POI请求地址 */
	public final static String POI_WEBKIT_URL = "http://life.mapsvc.example/poi/nid.do?ver=3.0&nid=";
	
	/** 电车接口根地址 */
	public final static String ECAR_BASE_URL = "http://203.0.113.10:9090/ecar/tsp/";
	
	/** 电车注册URL */
	public static final String ECAR_REGISTER_URL = "http://203.0.113.10:9090/ecar/tsp/register";
	
	/** 电车位置上传URL */
	public static final String ECAR_UPLOAD_URL = "http://203.0.113.10:9090/ecar/tsp/uploadLocation";
	
	/** 电车POI下载URL */
	public static final String ECAR_DOWNLOAD_URL = "http://203.0.113.10:9090/ecar/tsp/fetchDest";
	
	/** 服务页面地址 */
	public static final String SERVICE_URL = "http://w.mapsvc.example/navbar/frontpages/?channel=${channelName}&city=${cityNameService}" +
			"&guid=${guid}&imei=${imei}&imsi=${imsi}&longitude_latitude=${longitude}&mac=${mac}&pcode=" + Configs.MAPBAR_TRINITY + "&user_account=${user_account}&user_id=${user_id}&user_token=${user_token}&ver=${ver}&ver_name=${ver_name}";
	/**
	 * Same host and path prefix as SERVICE_URL, with no query string.
	 */
	public static final String SERVICE_HEADER = "http://w.mapsvc.example/navbar";
	
	/** 电车预生成订单URL */
	public static final String ECAR_CREATE_ORDERS_URL = "http://203.0.113.10:9090/ecar/tsp/createOrder";
	
	/** 电车支付通知URL */
	public static final String ECAR_NOTIFY_URL = "http://203.0.113.10:9090/ecar/tsp/newpayMoney";
	
	/** 限行查询 */
	public static final String TRAFFICCONTROLURL = "http://w.mapsvc.example/limit/search/carLimit/?tp=46_1&ch=utf-8";
	
	public static final String TAKE_CASHVIEW_URL = "http://m.jzonemobile.com/index.html";
	
	/**
	 * The access key is appended from Configs when the class loads.
	 */
	public static final String TMCSURVER_CITY = "http://wedrive.mapsvc.example/opentsp/gis/api/tmc/citylist?ak=" + Configs.SURVEY_KEY;
	
	public static final String TMCSURVER_CITY_IMG = "http://wedrive.mapsvc.example/opentsp/gis/api/tmc/cityboard";
	
	/**
	 * An Android package name, not a URL.
	 */
	public static final String CAIHONG_BUS_PACKAGE = "com.ellaza.rainbowbus";
	
	public static final String CAIHONG_BUS_DOWN_URL = "http://rainbowbus.cn/apk/rainbowbus-guanwang.apk";
	
	public static final String INDEX_USER_OBDTWO_CONTENT = "http://detail.m.tmall.com/item.htm?id=41419380896";
	
	/**
	 * OAuth2 token endpoint; callers add the code and app credentials as query parameters.
	 */
	public static final String CODE_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
	
	public static final String USER_TOKEN_CHECK_URL = "http://uc.mapsvc.example/uc/user/auth_lock/"+Configs.ANDROID_TRINITY;
	
	public static final String MAPBAR_WEIBO = "http://weibo.com/mapsvc";
	
	public static final String MAPBAR_MOBILE = "http://mobile.mapsvc.example";
	
	/**
	 * Has the same value as MAPBAR_MOBILE.
	 */
	public static final String MAPBAR_WEBSITE = "http://mobile.mapsvc.example";
	/** 社区 */
	public static final String MAPBAR_BBS = "http://bbs.mapsvc.example";
	
	public static final String TM_STORE_URL = "http://shop.mapsvc.example";
	/** 推广页面 */
	public final static String  SHARE_URL = "http://mobile.mapsvc.example/wap";
	
	public static final String SUGGEST_HOST = "http://suggest.mapsvc.example/json/";
	
	/**
	 * 位置分享页面
	 */
	public static final String SHARE_LOCATION_URL = "http://life.mapsvc.example/w/poiShare/index.html";
	
	/**
	 * 用户分享用车解析地址
	 */
	public static final String SHARE_ODB_URL = "http://mobile.mapsvc.example/carpower/introduce/";
	
	public final static String WECHAT_ORERATE_URL = "http://w.mapsvc.example/weixin/deviceconnect/getDeviceInfo";
	
	public static final String REGULATION = "http://zizhan.mot.gov.cn/zfxxgk/bnssj/zcfgs/201608/t20160830_2082239.html";

}
