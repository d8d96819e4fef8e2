/*
 * Holds the string keys under which settings-screen preferences are stored. The class only
 * declares constants, and code using them depends on these exact strings, so changing a value
 * points that code at a different stored entry.
 */
package com.ellaza.android.preferences;

/**
 * 偏好命名 : preferences名
 */
public class PreferenceName {
	/* 设置主界面preference的key */
	public static final String MAP_INTEREST = "interest";// 场景样式
	public static final String MAP_COLOR_MODE = "colorMode";
	/**
	 * The stored string is spelled "favorite" although the constant says FAVOURITE; stored data
	 * and any lookup by string use the value.
	 */
	public static final String MAP_FAVOURITE = "favorite";

	public static final String AUTO_RECORD_OPEN_LOCATION = "autoRecordOpenLocation";// 开启应用自动记录定位点配置
	public static final String AUTO_RECORD_FIRST_CLICK_LOCATION = "autoRecordFirstClickLocation";// 第一次点击自动记录定位点提示
	public static final String AUTO_RECORD_END_LOCATION = "autoRecordEndLocation";// 结束导航自动记录定位点提示
	public static final String AUTO_RECORD_TRACK = "autoRecordTrack";
	/**
	 * Constants with a Navi_, System_ or Map_ prefix store strings without it, for example
	 * "onlineSearch" here, so search saved data by the value, not the constant name.
	 */
	public static final String  Navi_ONLINE_SEARCH_PRIOR = "onlineSearch";// 联网搜索配置
	public static final String  Navi_ONLINE_ROUTE_PRIOR = "onlineRoute";// 联网计算路线
	public static final String  AUTO_SYNCHRONOUS_TRACK = "autoSynchronousTrack";
	public static final String  AUTO_SYNCHRONOUS_FOOTPRINT = "autoSynchronousFootPrint";
	public static final String  COMMON_NAVI = "commonNavi";// 导航常用设置	
	public static final String  Navi_VOICE_SETTING = "naviVoice";// 语音设置
	public static final String  Navi_GUIDANCE = "guidance";// 行程监控
	public static final String  Navi_ELECTRON_ROAD_PLAY = "electronRoadPlay";// 电子路牌
	public static final String  Navi_ELECTRON_OTHER_BROAD = "electronOtherBroad";// 其他播报设置
	public static final String  Navi_CAR_LOGO = "carIcon";// 车图标
	public static final String  MAP_SMALL_MAP = "smallMap";// 缩略图
	/**
	 * This stored string is all lower case, unlike the camelCase values around it; keys match only
	 * on the exact string.
	 */
	public static final String  EXP_VISIBLE = "expvisible";// expvisible
	public static final String  MAP_FONT_SIZE = "mapFontSize";// 字体大小
	public static final String  System_AUTO_DOWNLOAD = "autoDownload";// 自动下载
	public static final String  System_ROTATE_MAP = "rotateMap";// 旋转地图
	public static final String  System_SCREEN_POWER = "screenPower";// 屏幕亮度
	public static final String  Navi_AVOID_HIGHWAY = "avoidHighway";// 避开高速
	public static final String  Navi_AVOID_TOLL = "avoidToll";// 高速躲避收费
	public static final String  Navi_AVOID_SAIL = "avoidSail";// 高速避轮渡
	public static final String  Navi_AVOID_TMC="avoidTMC";//躲避拥堵
	public static final String  Navi_TRUCK_LIMIT="truckLimit";
	public static final String  Navi_HIGHWAY_STATE="highwayState";//高速路况
	public static final String  Navi_SHORTWAY_STATE="shortwayState";//市政道路路况
	public static final String  MAP_ZOOM_SHOW_ENABLE="zoomShowEnable";//根据缩放级别显示面默认设置
	public static final String  ROUTE_SHOW_LIMIT_TYPE="routeShowLimitType";
	public static final String  MAP_AUTO_MAGNIFY="autoMagnify";//根据当前路况放大
	public static final String  Map_NIGHT_MODE="nightMode";//夜间模式
	public static final String  Navi_ADAS="adas";
	public static final String  SAFE_ROUTE_DONT_TIP = "safeRouteDontTip";// 货车方案选择提示
	/**
	 * Another key whose value, "selectCar", does not follow the constant name.
	 */
	public static final String  TRUCK_DEFAULT = "selectCar";  // 车型选择
	public static final String  Navi_OVER_WEIGHT = "overWeight";  // 不在载超重限制道路行驶
	/**
	 * This key is separate from overWeight above even though that string is its prefix; each is
	 * its own entry.
	 */
	public static final String Navi_OVER_WEIGHT_SAFE_NAVI = "overWeightSafeNavi";
	public static final String TEAM_AUTO_PLAY = "teamAutoPlay";// 群组消息一条一条
	/**
	 * Every value in this class is distinct; a new key must not reuse one, or two settings would
	 * share one stored entry.
	 */
	public static final String SAVE_TO_LOCAL = "saveToLocal";// 是否保存到本地
}
