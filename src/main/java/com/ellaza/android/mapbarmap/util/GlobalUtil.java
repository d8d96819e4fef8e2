/*
 * Static holder of process-wide state: the application Context, main Activity and main-thread
 * Handler, the debug and one-key navigation flags, and the foreground/background state fed by
 * Activity lifecycle calls. Other code such as ThemeProvideUtil, DexUtil and Log reads these
 * fields. setContext must therefore run first, and syncIsDebugMode must run before debug logging
 * is expected. Background listeners are told once per switch into the background.
 */
package com.ellaza.android.mapbarmap.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;

import java.io.IOException;
import java.util.List;

/**
 * <b>描述:</b>全局对象。<br>
 * 持有应用的 Context、主界面 Activity、主线程 Handler 以及前后台状态。<br>
 * setContext 与 setHandler 需在使用前调用。
 */
public class GlobalUtil {

	private static Context context;
	private static Activity mainActivity;
	private static Handler handler;
	private static String resPackageName;
	/**
	 * False until syncIsDebugMode runs, so until then Log.isLoggable falls back to Android's own
	 * tag settings.
	 */
	private static boolean debugMode;
	private static boolean isOneKeyNavi;

	private static boolean isBackGround;
	/** 最近一个回到前台的 Activity 的 hashCode */
	private static int foregroundActivity;
	private static final WeakSuccinctListeners backGroundListeners = new WeakSuccinctListeners();

	public static void setContext(Context context) {
		GlobalUtil.context = context;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Throws NullPointerException if setContext has not run yet.
	 */
	public static Resources getResources() {
		return context.getResources();
	}

	public static void setMainActivity(Activity activity) {
		mainActivity = activity;
	}

	public static Activity getMainActivity() {
		return mainActivity;
	}

	public static void setHandler(Handler handler) {
		GlobalUtil.handler = handler;
	}

	/**
	 * 主线程的 Handler。
	 */
	public static Handler getHandler() {
		return handler;
	}

	public static void setResPackageName(String packageName) {
		resPackageName = packageName;
	}

	/**
	 * 按应用是否可调试（FLAG_DEBUGGABLE）设置调试模式。
	 */
	public static void syncIsDebugMode(Context context) {
		debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setIsOneKeyNavi(boolean oneKeyNavi) {
		isOneKeyNavi = oneKeyNavi;
	}

	public static boolean getIsOneKeyNavi() {
		return isOneKeyNavi;
	}

	/**
	 * Activity 的 onStart 传 false，onStop 传 true。<br>
	 * 只有最近回到前台的 Activity 停止时才算转入后台（新界面的 onStart 早于旧界面的 onStop）；
	 * 转入后台时通知 {@link #addBackGroundListener} 加入的监听器。
	 *
	 * @param isBackGround 是否转入后台
	 * @param activityHash 该 Activity 的 hashCode
	 */
	public static void setIsBackGround(boolean isBackGround, int activityHash) {
		// Example: A (hash 1) starts, so the foreground is 1; B (hash 2) starts, so it is 2, and
		// A's onStop with 1 is ignored. Pressing home sends B's onStop with 2, which matches, so
		// the state becomes background and the listeners fire. A second matching onStop finds the
		// state already set and does not notify again.
		if (!isBackGround) {
			foregroundActivity = activityHash;
			GlobalUtil.isBackGround = false;
		} else if (activityHash == foregroundActivity && !GlobalUtil.isBackGround) {
			GlobalUtil.isBackGround = true;
			backGroundListeners.conveyEvent();
		}
	}

	public static boolean isBackGround() {
		return isBackGround;
	}

	/**
	 * 转入后台时通知；弱引用持有。
	 */
	public static void addBackGroundListener(Listener.SuccinctListener listener) {
		backGroundListeners.add(listener);
	}

	/**
	 * 隐藏主界面的软键盘。
	 */
	public static void hideKeyboard() {
		// Does nothing until setMainActivity has run.
		if (mainActivity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mainActivity.getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * 当前进程的名字，找不到时为 null。
	 */
	public static String getAppProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningAppProcesses may return null, hence the check; no matching pid also gives
		// null.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * 读取 assets 中的文本文件（UTF-8）。
	 */
	public static String getFromAssets(Context context, String fileName) throws IOException {
		return StreamUtils.readFromSocket(context.getAssets().open(fileName));
	}

	public static int getMobileApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 屏幕原始的密度（系统的 density，不受应用资源配置影响），如 2.0。
	 */
	public static float getOriginalDpi() {
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
