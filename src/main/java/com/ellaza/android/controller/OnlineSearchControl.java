/*
 * Reports whether search should run online, purely from the user's search-priority setting.
 * Network status is read only for the debug log.
 */
package com.ellaza.android.controller;

import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.preferences.SettingPreferences;

/** 
 * <b>描述: </b>在线搜索控制类。
 * <p>1、判断是否在线搜索以及离线搜索。
 */
public class OnlineSearchControl {

	/**
	 *<b>功能描述</b> 当前搜索模式是否为在线模式<br>
	 *@return     boolean<br>
	 */
	public static boolean isOnlineSearch(){
		boolean check = SettingPreferences.SEARCH_WAY_SELECT.get();
		if(Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY,"搜索优先模式 -->> " +
							"用户设置为："  + (check ? "在线优先" :"离线优先")  + "," +
							"网络情况为：" +
							(NetStatusManager.getInstance().isConnected() 
										? ("网络连接正常")
										:("没有网络连接"))  +"," +
									"搜索模式为：" +(check ? "在线" :"离线"));
		}
		// Returned unchanged: true means online even with no connection.
		return check;
	}
}
