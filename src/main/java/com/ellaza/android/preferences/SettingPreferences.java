package com.ellaza.android.preferences;

import static com.ellaza.android.preferences.UserPreferences.USER_PREFERENCES;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;

/**
 * 
 *@desc 设置的相关配置
 */
public class SettingPreferences {
	/** 欢迎页面语音播报 */
	public static final BooleanPreferences WELCOME_VOICE_PLAY = new BooleanPreferences(
			USER_PREFERENCES, "welcomevoiceplay", false);
	/** 搜索类型选择 */
	public static final BooleanPreferences SEARCH_WAY_SELECT = new BooleanPreferences(
			USER_PREFERENCES, "searchOnlineTypeSharedpreference", true);
	/**
	 * c车模式开关（true:c车，false:g车）
	 */
	public static final BooleanPreferences C_CAR_MODE = new BooleanPreferences(
			USER_PREFERENCES, "setting_c_car_mode", false);
	
	// ============== 语音播放设置 ==============
	
	/** 主图语音播报 */
	public static final BooleanPreferences MAIN_MAP_VOICE_PLAY = new BooleanPreferences(
			USER_PREFERENCES, "setting_main_map_voice_play", true);
	/**导航播报 true 播报 ，false 不播报*/
	public static final BooleanPreferences NAVI_VOICE_PLAY = new BooleanPreferences(
			USER_PREFERENCES, "realroadplay", true);
	/**步行导航播报 true 播报 ，false 不播报*/
	public static final BooleanPreferences WALK_NAVI_VOICE_PLAY = new BooleanPreferences(
			USER_PREFERENCES, "walk_navi_road_play", true);
	/** 导航模式设置中 汽车导航的模式标识 */
	public static final IntPreferences NAVI_MODE = new IntPreferences(
			USER_PREFERENCES, "setting_navi_mode", Configs.NAVI_TRUCK);
	
	
	// ============== 常用位置设置 ==============
	
	/** 常用位置设置中 显示背景提醒 */
	public static final BooleanPreferences SHOW_BACKGROUND_NOTICE = new BooleanPreferences(
			USER_PREFERENCES, "setting_show_background", true);
	
	
	
}
