/*
 * Static accessors over entries in UserPreferences.USER_PREFERENCES that record the last
 * navigation started: start time, road name, route index, walk mode, and the Exp flag with its
 * link. updateNaviTime stamps the start time that isTimeOut reads, the road name decides
 * isNaviOver, and clearNaviInfo removes all six entries together.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.LongPreferences;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 导航相关设置项
 * @see UserPreferences#USER_PREFERENCES
 */
public class NaviPreferences {
	/**
	 * 最后一次开始导航的时间
	 */
	private static final LongPreferences LAST_NAVI_START_TIME = new LongPreferences(UserPreferences.USER_PREFERENCES,
			"last_navi_start_time", 0L);
	
	/**
	 * 最后一次开始导航的道路名称
	 */
	private static final StringPreferences LAST_NAVI_ROAD_NAME = new StringPreferences(UserPreferences.USER_PREFERENCES,
			"last_navi_road_name", "");
	
	/**
	 * 最后一次开始导航的方案index
	 */
	private static final IntPreferences LAST_NAVI_ROUTE_INDEX = new IntPreferences(UserPreferences.USER_PREFERENCES
			, "last_navi_route_index", 0);
	
	/**
	 * 最近一次导航是否步行模式
	 */
	private static final BooleanPreferences LAST_NAVI_WALK_MODE = new BooleanPreferences(UserPreferences.USER_PREFERENCES
			, "last_navi_walk_mode", false);
	
	/**
	 * 最后一次导航是否Exp
	 */
	private static final BooleanPreferences LAST_NAVI_IS_EXP = new BooleanPreferences(UserPreferences.USER_PREFERENCES,
			"last_navi_is_exp", false);
	
	/**
	 * 最后一次导航Exp时的链接
	 */
	private static final StringPreferences LAST_NAVI_EXP_URL = new StringPreferences(UserPreferences.USER_PREFERENCES,
			"last_navi_exp_url", "");

	public static int getLastNaviRouteIndex() {
		return LAST_NAVI_ROUTE_INDEX.get();
	}
	
	public static void setLastNaviRouteIndex(int routeIndex) {
		LAST_NAVI_ROUTE_INDEX.set(routeIndex);
	}

	public static boolean getLastNaviWalkMode() {
		return LAST_NAVI_WALK_MODE.get();
	}
	
	public static void setLastNaviWalkMode(boolean walkMode) {
		LAST_NAVI_WALK_MODE.set(walkMode);
	}
	
	public static boolean getLastNaviIsExp() {
		return LAST_NAVI_IS_EXP.get();
	}
	
	public static void setLastNaviIsExp(boolean isExp) {
		LAST_NAVI_IS_EXP.set(isExp);
	}
	
	public static String getLastNaviRoadName() {
		return LAST_NAVI_ROAD_NAME.get();
	}
	
	public static void setLastNaviRoadName(String roadName) {
		LAST_NAVI_ROAD_NAME.set(roadName);
	}

	public static String getLastNaviExpUrl() {
		return LAST_NAVI_EXP_URL.get();
	}
	
	public static void setLastNaviExpUrl(String expUrl) {
		LAST_NAVI_EXP_URL.set(expUrl);
	}
	
	/**
	 * 更新导航开始的时间
	 */
	public static void updateNaviTime() {
		// Milliseconds since the epoch; isTimeOut subtracts its timeOut from the current time in
		// the same unit, so callers must pass milliseconds.
		long time = System.currentTimeMillis();
		if( Log.isLoggable(LogTag.NAVI, 2) ){
			// The formatted date is built only for the log line; the stored value is the raw
			// millisecond count.
			Log.d(LogTag.NAVI, " -->> 更新导航开始时间为：" + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(time)));
		}
		LAST_NAVI_START_TIME.set( time );
	}

	/**
	 * 判断是否导航超时<br/>
	 * <b>超时时长不大于0时永远不会超时</b>
	 */
	public static boolean isTimeOut(long timeOut) {
		boolean isTimeOut = false;
		if( timeOut <= 0 ){
			return false;
		}else{
			// True when more than timeOut ms have passed since the recorded start: with start 1000
			// and timeOut 500, now 1600 gives 1100 > 1000 and so true, while now 1500 gives 1000,
			// which is not greater, and so false.
			isTimeOut = System.currentTimeMillis() - timeOut > LAST_NAVI_START_TIME.get();
		}
		return isTimeOut;
	}
	
	/**
	 * 判断导航是否结束
	 */
	public static boolean isNaviOver() {
		// The result is true when StringUtil.isNull does not flag the stored road name, so saving
		// or removing LAST_NAVI_ROAD_NAME is what changes it.
		boolean isOver = !StringUtil.isNull(getLastNaviRoadName());
		return isOver;
	}
	
	/**
	 * 清除导航相关信息
	 */
	public static void clearNaviInfo() {
		// Removes each of the six entries this class defines, including the start time that
		// isTimeOut checks.
		LAST_NAVI_ROAD_NAME.remove();
		LAST_NAVI_ROUTE_INDEX.remove();
		LAST_NAVI_START_TIME.remove();
		LAST_NAVI_WALK_MODE.remove();
		LAST_NAVI_IS_EXP.remove();
		LAST_NAVI_EXP_URL.remove();
	}
}
