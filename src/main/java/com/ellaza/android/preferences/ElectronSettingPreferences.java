package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;

/**
 *电子眼相关配置信息
 */
public class ElectronSettingPreferences {
	// 电子眼自动转换 默认关闭
	public static final BooleanPreferences ELECTRON_AUTO_SWITCH = new BooleanPreferences(
			UserPreferences.USER_PREFERENCES, "electronautoswitch", false);

	//电子眼播放频率 默认2
	public static final IntPreferences ELECTRON_PLAY_FREQUENCY = new IntPreferences(
			UserPreferences.USER_PREFERENCES, "electronplayfrequency",2);
	
	//电子眼限速提醒 默认true
	public static final BooleanPreferences ELECTRON_SPEED_LIMIT= new BooleanPreferences(
			UserPreferences.USER_PREFERENCES, "electronspeedlimit", true);
	
	//摄像头拍照 默认true
	public static final BooleanPreferences ELECTRON_LIGHT_PHOTO= new BooleanPreferences(
			UserPreferences.USER_PREFERENCES, "electronlightphoto", true);
	
	//电子眼监测 默认true
	public static final BooleanPreferences ELECTRON_ELECTRON_MONITOR= new BooleanPreferences(
			UserPreferences.USER_PREFERENCES, "electronelectronmonitor", true);
}
