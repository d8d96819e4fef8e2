/*
 * Holds the configuration for one push service. The constructor parses an integer app key,
 * `register` only writes the app key, channel, version name and the two vendor ID/key pairs to the
 * push log tag, and the resume and suspend calls do nothing. The initialized flag is only a stored
 * value: this class reads it and callers set it through `setInited`. `getInstance` lazily creates
 * one shared instance, although the public constructor still allows others.
 */
package com.ellaza.android.manager.push.ixintui;

import android.content.Context;

import com.ellaza.android.listener.UriType;
import com.ellaza.android.manager.push.MapbarPushManager;
import com.ellaza.android.mapbarmap.core.config.TestHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.android.util.SystemUtil;

public class IXinTuiPushManager {
	private static IXinTuiPushManager instance;

	private int appkey;

	/**
	 * The first call creates the instance and every later call returns that same object; the null
	 * check is not synchronized.
	 */
	public static IXinTuiPushManager getInstance() {
		if (instance == null) {
			instance = new IXinTuiPushManager();
		}
		return instance;
	}

	public IXinTuiPushManager() {
		// The looked-up value is parsed with `Integer.valueOf`, so a non-numeric string throws
		// `NumberFormatException` and the manager cannot be built. The `MapbarPushManager`
		// constant is passed to the lookup as its second argument.
		appkey = Integer.valueOf(TestHelper
				.getInstance()
				.getTestValue(UriType.IXINTUI_APP_KEY,
						MapbarPushManager.IXINTUI_APP_KEY));
	}

	/**
	 * Nothing in this class sets the flag to true; it changes only through `setInited`.
	 */
	private boolean bInited = false;

	/**
	 * 推送服务是否初始化完成
	 */
	public boolean isInited() {
		return bInited;
	}

	public void setInited(boolean bInited) {
		this.bInited = bInited;
	}

	/**
	 * 输出注册所需的配置信息
	 * 
	 * @param context
	 */
	public void register(Context context) {
		String channel = SystemUtil.getChannel();
		String version = AndroidUtil.getAppVersionName(context);

		String xiaomiID = MapbarPushManager.IXINTUI_XIAOMI_ID;
		String xiaomiKey = MapbarPushManager.IXINTUI_XIAOMI_KEY;

		String meizuID = MapbarPushManager.IXINTUI_MEIZU_ID;
		String meizuKey = MapbarPushManager.IXINTUI_MEIZU_KEY;

		// Each log statement checks level 3 on its own, so nothing is logged when that level is
		// off.
		if (Log.isLoggable(LogTag.PUSH, 3)) {
			Log.i(LogTag.PUSH, " -->> " + ", this = " + this + ",  爱心推:: "
					+ "appkey=" + appkey + "," + "   xiaomi id=" + xiaomiID
					+ "," + "   xiaomi key=" + xiaomiKey + "," + "   meizu id="
					+ meizuID + "," + "   meizu key=" + meizuKey);
		}

		if (Log.isLoggable(LogTag.PUSH, 3)) {
			Log.i(LogTag.PUSH, " channel -->> " + channel);
		}
		if (Log.isLoggable(LogTag.PUSH, 3)) {
			Log.i(LogTag.PUSH, " -->>version " + version);
		}
		if (Log.isLoggable(LogTag.PUSH, 3)) {
			Log.i(LogTag.PUSH, " -->> " + context);
		}
	}

	public void resumePush(Context context) {
		// 无操作
	}

	public void suspendPush(Context context) {
		// 无操作
	}
}
