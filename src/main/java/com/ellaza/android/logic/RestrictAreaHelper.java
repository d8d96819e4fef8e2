/*
 * Singleton that relays clicks on restriction areas. conveyRestrictionClickEvent passes the event
 * to the registered click listeners, which can then call getAllRestrictinfo. That call asks
 * FDLogic for the data each time; nothing is cached here.
 */
package com.ellaza.android.logic;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;

/**
 * 地图上限行区域的点击：引擎回调点击时通知监听，监听再取被点击区域的限行信息。
 */
public class RestrictAreaHelper {

	private static final RestrictAreaHelper INSTANCE = new RestrictAreaHelper();

	private final WeakSuccinctListeners restrictionClickListeners = new WeakSuccinctListeners();

	private RestrictAreaHelper() {
	}

	public static RestrictAreaHelper getInstance() {
		return INSTANCE;
	}

	public void addRestrictionClickListener(Listener.SuccinctListener listener) {
		restrictionClickListeners.add(listener);
	}

	/**
	 * 限行区域被点击
	 */
	public void conveyRestrictionClickEvent() {
		restrictionClickListeners.conveyEvent();
	}

	/**
	 * 被点击的限行区域的信息
	 */
	public SAllRestrictinfo getAllRestrictinfo() {
		return FDLogic.getInstance().getAllRestrictinfo();
	}
}
