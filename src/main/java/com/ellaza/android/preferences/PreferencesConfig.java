/*
 * Holds typed preference entries as static fields, most of them stored in a private
 * SharedPreferencesWrapper named "init" that is built when the class is first loaded. Callers
 * mostly read and write the public entries directly, while private entries are reached through
 * static accessors: a storage-validity flag, a temporary storage type, a custom data path, the
 * lock map modes for three navigation kinds, the mobile-data flag and a switch kept in
 * FDUserPreference. The nested LaterUpdatePreference packs a date and a Wi-Fi flag into one string
 * and unpacks it on read.
 */
package com.ellaza.android.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.FloatPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.LongPreferences;
import com.ellaza.android.mapbarmap.util.preferences.ObjectPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

public class PreferencesConfig{
	
	/**
	 * This entry lives in the user preferences store, not the "init" store that holds most entries
	 * below, and it reads 0 until something has been written.
	 */
	public static final LongPreferences AD_LAST_POPUP_TIME = new LongPreferences(UserPreferences.USER_PREFERENCES, "ad_last_poput_time", 0L);
	/**
	 * Java runs static initializers in textual order, so this wrapper has to stay above every
	 * entry that uses it; moved lower, those constructors would receive null.
	 */
	static SharedPreferencesWrapper SHARED_PREFERENCES_INIT = new SharedPreferencesWrapper(GlobalUtil.getContext(), "init", Context.MODE_PRIVATE);
	/** 上次登录用户类型  true表示企业用户，false表示个人（企业：true）（个人：false） */
	public static final BooleanPreferences USER_INFO_TYPE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "LastUserTypeKey", false);
	/** SDCARD的状态 */
	public static IntPreferences SDCARD_STATE = new IntPreferences(SHARED_PREFERENCES_INIT, "sdcard_state_key", 0);
	//是否是第二次启动应用，之前软件已经从网络获取过初始化数据，如果是联网成功获得的则需要从网络加载界面
	public static final BooleanPreferences HAVE_DOWNLOAD_JSON = new BooleanPreferences(SHARED_PREFERENCES_INIT, "haveDownloadJsonKey", false);
	//离线包解压缩，然后通知更新key
	public static final BooleanPreferences HAVE_DOWNLOAD_STUFF = new BooleanPreferences(SHARED_PREFERENCES_INIT, "haveDownloadStuffKey", false);
	//标示是否为新用户,默认为旧用户，保证升级不会弹出条款
	public static final BooleanPreferences LICENSE_OLD_USER = new BooleanPreferences(SHARED_PREFERENCES_INIT, "license_old_user", true);
	//授权检查失败提示切换国省用户的链接key
	public static final StringPreferences EXPIRE_KEY = new StringPreferences(SHARED_PREFERENCES_INIT, "expire_key", "");
	//授权检查失败的MAC地址
	public static final StringPreferences	KEY_MAC	= new StringPreferences(SHARED_PREFERENCES_INIT, "android_mac", "");
	//版本号name
	public static final StringPreferences APP_VERSION_NAME = new StringPreferences(SHARED_PREFERENCES_INIT, "app_version_name", "");
	/** FIRST_START_DISCLAIMER记录用户是否第一次启动软件		true:第一次启动，false不是*/
	public static final BooleanPreferences FIRST_START_DISCLAIMER = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_9_3_2", false);
	/** FIRST_START_MAP 记录用户是否第一次启动进入地图界面 */
	public static final BooleanPreferences FIRST_START_MAP = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_map", false);
	/** FIRST_START_ROUTE记录用户是否第一次点击路线搜索或始任意有关路线的界面	默认值：false*/
	public static final BooleanPreferences FIRST_START_ROUTE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_route", false);
	/** FIRST_START_SEARCH记录用户是否第一次点击搜索或者进行过搜索	默认值：false*/
	public static final BooleanPreferences FIRST_START_SEARCH = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_search", false);
	/** FIRST_START_MORE记录用户是否第一次点击更多或进入更多模块 */
	public static final BooleanPreferences FIRST_START_MORE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_more", false);
	/**FIRST_START_SETTING 记录用户是否第一次进入设置模块 */
	public static final BooleanPreferences FIRST_START_SETTING = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_setting", false);
	/**查询老用户是否提示过升级  upgrade*/
	public static final BooleanPreferences FIRST_REMIND = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_remind", false);
	/** FIRST_START_EXP_ROUTE */
	public static final BooleanPreferences FIRST_START_EXP_ROUTE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_exp_route", false);
	/** FIRST_START_SAFE_ROUTE */
	public static final BooleanPreferences FIRST_START_SAFE_ROUTE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_safe_route", true);
	/** FIRST_START_GUIDE 第一次进入导航*/
	public static final BooleanPreferences FIRST_START_GUIDE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_guide", false);
	/** FIRST_START_TRUCK 第一次进入特种车导航*/
	public static final BooleanPreferences FIRST_START_TRUCK = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_truck", false);
	/**	新功能引导体验驾途	*/
	public static final BooleanPreferences NEW_FUNCTION_EXP_TRAVEL = new BooleanPreferences(SHARED_PREFERENCES_INIT, "new_function_exp_travel", false);
	/**	新功能引导安全路线	*/
	public static final BooleanPreferences NEW_FUNCITION_SAFE_ROUTE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "new_function_safe_route", true);
	/** SHORTCUT_FLAG */
	public static final BooleanPreferences SHORTCUT_FLAG = new BooleanPreferences(SHARED_PREFERENCES_INIT, "shortcut_flag", false);
	/** SHORTCUT_NAVI_FLAG */
	public static final BooleanPreferences SHORTCUT_NAVI_FLAG = new BooleanPreferences(SHARED_PREFERENCES_INIT, "shortcutNavi_flag", false);
	/**
	 * 
	 * STARTUP_SHOW_NET_CHECK：添加快捷方式是否联网标示（0：不需要联网重新添加，1：第一次安装，2：已经联网添加）
	 * 
	 * 
	 */
	public static final IntPreferences STARTUP_SHOW_NET_CHECK = new IntPreferences(SHARED_PREFERENCES_INIT, "STARTUP_SHOW_NET_CHECK", 1);
	/** MAP_ZOOM_VIEWER_INFO 地图视野类型（0：默认样式，1：级别，2：比例尺，3：俨然状态） */
	public static final IntPreferences MAP_ZOOM_VIEWER_INFO = new IntPreferences(SHARED_PREFERENCES_INIT, "map_zoom_viewer_info", 0);
	/** 模拟导航的速度配置 */
	public static final FloatPreferences SIM_NAVI_SPEED = new FloatPreferences(SHARED_PREFERENCES_INIT, "sim_navi_speed", 1.0f);
	/** 是否显示天气提示条  默认显示true*/
	public static final BooleanPreferences USER_SETTINGS_WEAHTER = new BooleanPreferences(SHARED_PREFERENCES_INIT, "user_settings_weather", true);

	/** BD_PUSH_SWTCH */
	public static final BooleanPreferences BD_PUSH_SWTCH = new BooleanPreferences(SHARED_PREFERENCES_INIT, "bd_push_swtch", true);
	
	/** CITYNAME_TAG */
	public static final IntPreferences CITYNAME_TAG = new IntPreferences(SHARED_PREFERENCES_INIT, "cityname_tag", 1);
	
	/**
	 *  判断是否绑定车机过来的车主身份（true：车主，false：已经处理过的非车主）默认值：false
	 *  根据加锁流程判断，每次进入首页判断该标示，如果为true，弹出加锁界面，否则正常进行
	 */
	public static final BooleanPreferences ISBANDCAR = new BooleanPreferences(SHARED_PREFERENCES_INIT, "isbandcar", false);

	/**是否显示地图广告*/
	public static final BooleanPreferences IS_MAP_AD_SHOW = new BooleanPreferences(SHARED_PREFERENCES_INIT, "is_map_ad_show", false);

/**
 * 
 * 
 * 推送相关
 * 
 * 
 */
	public static final StringPreferences TOKENKEY = new StringPreferences(SHARED_PREFERENCES_INIT, "tokenkey", "tokenKey");//自动登录，存储token值

	//推送ID
	public static final StringPreferences CHANNEL_ID_KEY = new StringPreferences(SHARED_PREFERENCES_INIT, "channel_id_key", "");
	//推送绑定成功后设置为true，true表示已经绑定，false表示为绑定，如果已经绑定的再次绑定，就不需要再去通知服务器
	public static final BooleanPreferences SP_BIND_SUCC = new BooleanPreferences(SHARED_PREFERENCES_INIT, "sp_bind_succ", true);
	/**是否是流量用户*/
	public static final BooleanPreferences IS_MOBILE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "isMobile", false);
	/**记录是否需要检查登陆状态（只要不断开网络或者授权，就不要检测登陆状态）*/
	public static final BooleanPreferences NEED_LOGOUT = new BooleanPreferences(SHARED_PREFERENCES_INIT, "need_logout", true);
	/**记录稍后更新的日期及当时是否为wifi状态，两者以“|”分隔。*/
	public static final LaterUpdatePreference LATER_UPDATE = new LaterUpdatePreference(SHARED_PREFERENCES_INIT, "later_update");
	/**记录上次选择的存储位置不可用
	 * 
	 */
	private static final BooleanPreferences LAST_CHOOSE_NOT_VALID = new BooleanPreferences(SHARED_PREFERENCES_INIT, "is_last_choosed_storage_not_valid", false);
	/**记录是否第一次启动软件是上次选择的存储位置不可用*/
	private static final BooleanPreferences IS_FIRST_NOT_VALID = new BooleanPreferences(SHARED_PREFERENCES_INIT, "is_first_not_valid_storage_not_valid", true);
	/**记录自定义位置**/
	private static final StringPreferences  CUSTOM_DATA_PATH =  new StringPreferences(SHARED_PREFERENCES_INIT, "custom_data_path", "");
	
	/**
	 * The first call after install only turns IS_FIRST_NOT_VALID (default true) to false and
	 * returns without raising the flag. From the second call on, LAST_CHOOSE_NOT_VALID is set to
	 * true. For example, on a fresh install call 1 leaves isLastChoosedStorageNotValid() false,
	 * and call 2 makes it true.
	 */
	public static void lastChoosedStorageNotValid(){
		if(IS_FIRST_NOT_VALID.get()){
			IS_FIRST_NOT_VALID.set(false);
			return ;
		}
		LAST_CHOOSE_NOT_VALID.set(true);
	}


	/**
	 * Reads false until lastChoosedStorageNotValid has run at least twice, or after
	 * clearStateOfLastChoosedStorageNotValid.
	 */
	public static boolean isLastChoosedStorageNotValid(){
		return LAST_CHOOSE_NOT_VALID.get();
	}
	
	/**
	 * Only this flag is reset. IS_FIRST_NOT_VALID stays false, so the next
	 * lastChoosedStorageNotValid call raises the flag again at once instead of being skipped.
	 */
	public static void clearStateOfLastChoosedStorageNotValid(){
		LAST_CHOOSE_NOT_VALID.set(false);
	}
	/**
	 * -1 is both the default and the cleared state, so after clearTempStorageType a read gives the
	 * same value as when nothing was ever stored.
	 */
	private static final IntPreferences SETTING_DATA_STORAGE_TYPE_TEMP =  new IntPreferences(SHARED_PREFERENCES_INIT, "setting_data_storage_type_temp", -1);
	public static int getTempStorageType(){
		return SETTING_DATA_STORAGE_TYPE_TEMP.get();
	}
	public static void setTempStorageType(int type){
		SETTING_DATA_STORAGE_TYPE_TEMP.set(type);
	}
	public static void clearTempStorageType(){
		setTempStorageType(-1);
	}
	/**
	 * Returns the empty default when no custom path has been stored.
	 */
	public static String getCustomDataPath(){
		return CUSTOM_DATA_PATH.get();
	}
	public static void setCustomDataPath(String path){
		CUSTOM_DATA_PATH.set(path);
	}
   
	/**
	 * Car, walk and electronic-eye navigation each use their own key, so changing one mode leaves
	 * the other two alone. Each stored value starts at 0, and NaviLockMapModePreferences turns it
	 * into a LockMapMode.
	 */
	private static final NaviLockMapModePreferences NAVI_LOCK_MAP_MODE  =
			 new NaviLockMapModePreferences(SHARED_PREFERENCES_INIT, "navi_lock_map_mode",  0);
	private static final NaviLockMapModePreferences WALK_NAVI_LOCK_MAP_MODE  = new NaviLockMapModePreferences(SHARED_PREFERENCES_INIT, "walk_navi_lock_map_mode",  0);
	private static final NaviLockMapModePreferences ELECTRONEYE_LOCK_MAP_MODE  =
			 new NaviLockMapModePreferences(SHARED_PREFERENCES_INIT, "electroneye_lock_map_mode",  0);
	public static LockMapMode getNaviLockMapMode(){
		return NAVI_LOCK_MAP_MODE.getMode();
	}
	public static void setNaviLockMapMode(LockMapMode mode){
		NAVI_LOCK_MAP_MODE.setMode(mode);
	}
	/**设置步行导航锁车模式*/
	public static void setWalkNaviLockMapMode(LockMapMode mode){
		WALK_NAVI_LOCK_MAP_MODE.setMode(mode);
	}
	/**获取步行导航锁车模式*/
	public static LockMapMode getWalkNaviLockMapMode(){
		return WALK_NAVI_LOCK_MAP_MODE.getMode();
	}
	/*获取电子狗锁车模式*/
	public static LockMapMode getEDogLockMapMode(){
		// Only the log line depends on the LOCK_MAP tag being loggable at level 3. The read below
		// runs every time.
		if (Log.isLoggable(LogTag.LOCK_MAP, 3)) {
			Log.i(LogTag.LOCK_MAP, "setLockMapMode getEDogLockMapMode----------");
		}
		return ELECTRONEYE_LOCK_MAP_MODE.getMode();
	}
	public static void setEDogLockMapMode(LockMapMode mode){
		if (Log.isLoggable(LogTag.LOCK_MAP, 3)) {
			Log.i(LogTag.LOCK_MAP, "setLockMapMode setEDogLockMapMode----------");
		}
		ELECTRONEYE_LOCK_MAP_MODE.setMode(mode);
	}
	/**
	 * The get override replaces any stored level below 11.99 with the 13.01 default. For example,
	 * a stored 11.5 reads back as 13.01, while 12.0 reads back unchanged.
	 */
	private static final FloatPreferences ELECTRONEYE_ZOOM_LEVEL = new FloatPreferences(SHARED_PREFERENCES_INIT, "electroneye_zoom_level", 13.01F) {
		
		/**
		 * 保存的级别过小时返回默认值
		 */
		@Override
		public float get() {
			float g = super.get();
			return g < 11.99F ? getDefaultValue() : g;
		}
	};
	/**
	 * 是否是流量用户
	 * @param isMobile
	 */
	public static void setIsMobile(boolean isMobile){
		IS_MOBILE.set(isMobile);
	}
	/**
	 * 是否是流量用户
	 */
	public static boolean getIsMobile(){
		return IS_MOBILE.get();
	}
	/**
	 * 开关
	 */
	public static void setSlSwitch(boolean isOpen){
		// The switch is kept in FDUserPreference.System_AUTO_DOWNLOAD, not in the "init" store.
		// This setter and getSlSwitch share that one entry.
		FDUserPreference.System_AUTO_DOWNLOAD.set(isOpen);
	}
	/**
	 * 开关
	 */
	public static boolean getSlSwitch(){
		return FDUserPreference.System_AUTO_DOWNLOAD.get();
	}
	/**
	 * Keeps a Content as a single string, the date followed by "|" and then "WIFI" only when wifi
	 * is true. get returns null when nothing is stored.
	 */
	public static class LaterUpdatePreference extends ObjectPreferences<LaterUpdatePreference.Content>{
		static public class Content {
			/**记录时间*/
			public String date;
			/**记录wifi状态*/
			public boolean wifi;
		}
		/**
		 * The constructor is private, so only PreferencesConfig can create instances, as it does
		 * for LATER_UPDATE.
		 */
		private LaterUpdatePreference(
				SharedPreferencesWrapper sharedPreferences, String key) {
			super(sharedPreferences, key);
		}

		@Override
		public void set(Content content) {
			// With date "D", wifi true is stored as "D|WIFI" and wifi false as "D|". The separator
			// is always written, so get can rely on it being there.
			String dTo = content.date+"|";
			if (content.wifi) {
				dTo += "WIFI";
			}
			getSharedPreferences().edit().putString(getKey(), dTo).apply();
		}

		@Override
		public Content get() {
			// A missing key gives null here, and an empty stored string is handled the same way,
			// so both return the null default.
			String string = getSharedPreferences().getString(getKey(), null);
			if (TextUtils.isEmpty(string)) 
				return getDefaultValue();
			// The limit -1 keeps trailing empty parts. "D|" therefore splits into ["D", ""], and
			// index 1 exists. With the default limit the empty part would be dropped, leaving one
			// element.
			String[] dFrom = string.split("\\|", -1);
			Content c = new Content();
			c.date = dFrom[0];
			// Wi-Fi counts as on only when the text after the separator is exactly "WIFI". An
			// empty part reads as false.
			c.wifi = dFrom[1].equals("WIFI");
			return c;
		}

		/**
		 * A null default means callers of get must handle null when no later update has been
		 * recorded.
		 */
		@Override
		public Content getDefaultValue() {
			return null;
		}
		
	}
}
