/*
 * Holds the app's system, navigation, map-mode, mileage, team and advanced settings as public
 * static typed preferences, all bound to UserPreferences.FD_USER_PREFERENCES, each with its own
 * key and default. Callers read and write them directly through get() and set(). The class adds no
 * validation and links no two entries, so keeping related options consistent is up to the callers.
 * Some defaults come from Configs constants rather than literals. The only method derives a
 * configured-or-not flag from TRUCK_DEFAULT.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

/**
 * 用户数据  目前系统设置、导航选项设置、地图模式设置，其他没地方放的用这个
 * 
 *
 */
public class FDUserPreference {

	/******** 系统设置 *******/

	/** 设置云屏属性(保持屏幕常亮) **/
	public static final BooleanPreferences System_SCREEN_POWER = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "screenPower", true);

	/** 与GPS位置同步旋转 */
	public static final BooleanPreferences System_ROTATE_MAP = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "rotateMap", false);
	
	/** 启动时候自动 检测更新 */
	public static final BooleanPreferences System_AUTO_DOWNLOAD = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "autoDownload", true);

	/******** 导航选项设置 *******/

	/** 躲避拥堵 */
	public static final BooleanPreferences Navi_AVOID_TMC = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES,
			"avoidTMC", false);

	/**
	 * Every entry shares FD_USER_PREFERENCES, so a new key must not repeat one used elsewhere in
	 * this class, or two fields would read and write the same stored value.
	 */
	public static final BooleanPreferences Navi_AVOID_HIGHWAY = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES,
			"avoidHighway", false);
	
	/**
	 * Toll avoidance is stored under its own key, independent of avoidTMC and avoidHighway;
	 * nothing here stops several avoid flags from being true at the same time.
	 */
	public static final BooleanPreferences Navi_AVOID_TOLL= new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES,
			"avoidToll", false);

	/**
	 * highwayState and avoidHighway are separate keys with no coupling in this class, so setting
	 * one leaves the other unchanged.
	 */
	public static final BooleanPreferences Navi_HIGHWAY_STATE = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES,
			"highwayState", false);
	
	/**
	 * Like highwayState, this is a plain boolean defaulting to false; this class does not make it
	 * mutually exclusive with any other route flag.
	 */
	public static final BooleanPreferences Navi_SHORTWAY_STATE= new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES,
			"shortwayState", false);
	
	/** 躲避渡轮 */
	public static final BooleanPreferences Navi_AVOID_SAIL = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES,
			"avoidSail", false);

	/**
	 * Integer setting under overWeight with default 100; no range check is applied here, so any
	 * int, including zero or a negative value, can be stored and read back.
	 */
	public static final IntPreferences Navi_OVER_WEIGHT= new IntPreferences(UserPreferences.FD_USER_PREFERENCES,
			"overWeight", 100);

	/** 电子眼播报 */
	public static final BooleanPreferences Navi_ADAS = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "adas", true);
	//限重设置
	public static final BooleanPreferences Navi_TRUCK_LIMIT = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "truckLimit", true);
	/** 导航引导设置 */
	public static final IntPreferences Navi_GUIDANCE = new IntPreferences(
			UserPreferences.FD_USER_PREFERENCES, "guidance", 2);

	/** 播放电子眼语音 */
	public static final BooleanPreferences Navi_ELECTRON_ROAD_PLAY = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "electronRoadPlay", true);
	//播放其他小道提醒
	public static final BooleanPreferences Navi_ELECTRON_OTHER_BROAD = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "electronOtherBroad", true);
	//在线算路优先
	public static final BooleanPreferences Navi_ONLINE_ROUTE_PRIOR = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "onlineRoute", true);
	//在线搜索优先
	public static final BooleanPreferences Navi_ONLINE_SEARCH_PRIOR = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "onlineSearch", true);
	/** 导航时语音设置 1是播报类型，2是播报频率*/
	public static final IntPreferences Navi_VOICE_SETTING = new IntPreferences(
			UserPreferences.FD_USER_PREFERENCES, "naviVoice", 1);

	// 保存汽车icon信息
	public static final StringPreferences Navi_CAR_LOGO = new StringPreferences(
			UserPreferences.FD_USER_PREFERENCES, "carIcon", "0");

	
	

	/******** 地图模式设置 *******/

	/** 夜间模式 */
	public static final IntPreferences Map_NIGHT_MODE = new IntPreferences(
			UserPreferences.FD_USER_PREFERENCES, "nightMode", 3);

	/** 地图颜色模式 */
	public static final IntPreferences MAP_COLOR_MODE = new IntPreferences(
			UserPreferences.FD_USER_PREFERENCES, "colorMode", Configs.MAP_COLOR_BROWN);

	/** 地图兴趣点 */
	public static final StringPreferences MAP_INTEREST = new StringPreferences(
			UserPreferences.FD_USER_PREFERENCES, "interest", "");
	
	/** 地图收藏夹 */
	public static final BooleanPreferences MAP_FAVOURITE = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "favorite", true);
	
	/** 地图SmallMap */
	public static final BooleanPreferences MAP_SMALL_MAP = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "smallMap", false);



	/** 地图自动放大 */
	public static final BooleanPreferences MAP_AUTO_MAGNIFY = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "autoMagnify", true);
	
	/** 地图放大显示能力 */
	public static final BooleanPreferences MAP_ZOOM_SHOW_ENABLE = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "zoomShowEnable", false);

	//******** 里程管理设置 *******/
	/** 自动同步足迹 */
	public static final BooleanPreferences AUTO_SYNCHRONOUS_FOOTPRINT = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "autoSynchronousFootPrint", true);
	/**
	 * Track syncing has its own key, separate from autoSynchronousFootPrint, and also defaults to
	 * true, so the two can be switched independently.
	 */
	public static final BooleanPreferences AUTO_SYNCHRONOUS_TRACK = new BooleanPreferences(
			UserPreferences.FD_USER_PREFERENCES, "autoSynchronousTrack", true);
	// 保存在本地
		public static final BooleanPreferences SAVE_TO_LOCAL = new BooleanPreferences(
				UserPreferences.FD_USER_PREFERENCES, "saveToLocal", true);
		// 自动记录首次单击位置
		public static final BooleanPreferences AUTO_RECORD_FIRST_CLICK_LOCATION = new BooleanPreferences(
				UserPreferences.FD_USER_PREFERENCES, "autoRecordFirstClickLocation", true);
		// 自动记录起点
		public static final BooleanPreferences AUTO_RECORD_OPEN_LOCATION = new BooleanPreferences(
				UserPreferences.FD_USER_PREFERENCES, "autoRecordOpenLocation", true);
		// 自动记录终点
		public static final BooleanPreferences AUTO_RECORD_END_LOCATION = new BooleanPreferences(
				UserPreferences.FD_USER_PREFERENCES, "autoRecordEndLocation", true);
		// 自动记录轨迹
		public static final BooleanPreferences AUTO_RECORD_TRACK = new BooleanPreferences(
				UserPreferences.FD_USER_PREFERENCES, "autoRecordTrack", true);
		
		//地图字体大小
		public static final IntPreferences MAP_FONT_SIZE = new IntPreferences(
				UserPreferences.FD_USER_PREFERENCES,"mapFontSize",Configs.STANDARD_FONT_SIZE);
		
		/******** 自驾组队设置 *******/
		/** 播报方式，true为自动，false为手动 */
		public static final BooleanPreferences TEAM_AUTO_PLAY = new BooleanPreferences(
								UserPreferences.FD_USER_PREFERENCES, "teamAutoPlay", false);		
		
		//保存设置 经验值显示控制
		public static final BooleanPreferences EXP_VISIBLE = new BooleanPreferences(
				UserPreferences.FD_USER_PREFERENCES, "expvisible", true);
		
		/** 是否普通导航*/
				public static final BooleanPreferences COMMON_NAVI = new BooleanPreferences(
						UserPreferences.FD_USER_PREFERENCES, "commonNavi", false);
		/******** 高级设置*******/
		
		//路线限行显示类型
		public static final IntPreferences ROUTE_SHOW_LIMIT_TYPE = new IntPreferences(
				UserPreferences.FD_USER_PREFERENCES, "routeShowLimitType", Configs.ROUTE_LIMIT_SHOW_TYPE_DEFAULT);
		
		/*******配置默认车类型******/
		public static final IntPreferences TRUCK_DEFAULT = new IntPreferences(UserPreferences.FD_USER_PREFERENCES,
				"selectCar", 0);
		
		//查看风险路线不在提醒
		public static final BooleanPreferences SAFE_ROUTE_DONT_TIP = new BooleanPreferences(
				UserPreferences.FD_USER_PREFERENCES,"safeRouteDontTip", false);
		
		/******** 是否已配置默认车类型 *******/
		public static boolean hasDefaultKey(){
			// Treats 0, the default passed to TRUCK_DEFAULT, as not configured. Before any set, or
			// after set(0), this returns false; after set(3) it returns true. Any nonzero value,
			// including a negative one, counts as configured.
			return TRUCK_DEFAULT.get()!=0;
		}

}
