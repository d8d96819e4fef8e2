/*
 * Gives static getters and setters for map layer toggles. History, traffic state and check station
 * are private entries in UserPreferences.USER_PREFERENCES, while the favourite toggle forwards to
 * FDUserPreference.MAP_FAVOURITE.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;

/**
 * 图层面板
 * 
 *
 */
public class LaysPanelPreferences {
	
	/**
	 * 历史足迹
	 */
	private static final BooleanPreferences HISTORY = new BooleanPreferences(
			UserPreferences.USER_PREFERENCES,
			"laysPanelHistory",
			false);
	
	/**
	 * 交通状态
	 */
	private static final BooleanPreferences TMCSTATE = new BooleanPreferences(
			UserPreferences.USER_PREFERENCES,
			"TMCSTATE",
			true);
	
	/**
	 * 测距站
	 */
	private static final BooleanPreferences CHECKSTATION = new BooleanPreferences(
			UserPreferences.USER_PREFERENCES,
			"laysPanelCheckStation",
			false);

	/**	收藏夹(MapPen) */
	public static boolean getFavourite() {
		// Reads the same preference as FDUserPreference.MAP_FAVOURITE, so a change made through
		// either class is seen by the other; its default there is true.
		return FDUserPreference.MAP_FAVOURITE.get();
	}

	/**
	 * 	@param state true显示收藏点图层，false不显示
	 */
	public static void setFavourite(boolean state) {
		FDUserPreference.MAP_FAVOURITE.set(state);
	}
	
	/**	历史足迹 */
	public static boolean getHistory() {
		return HISTORY.get();
	}
	
	/**
	 * 记录并显示地图上的点
	 * @param state true显示，false不显示
	 */
	public static void setHistory(boolean state) {
		HISTORY.set(state);
	}
	
	/** 获取 交通状态 */
	public static boolean getTmcState() {
		// Traffic state is the only layer here that defaults to true; history and check station
		// default to false.
		return TMCSTATE.get();
	}
	
	/**
	 * 设置地图上是否显示交通状态
	 * @param state true显示，false不显示
	 */
	public static void setTmcState(boolean state) {
		TMCSTATE.set(state);
	}
	
	/** 测距站 */
	public static boolean getCheckStation() {
		return CHECKSTATION.get();
	}
	
	
	/**
	 * @param state true显示，false不显示
	 */
	public static void setCheckStation(boolean state) {
		CHECKSTATION.set(state);
	}
}
