/*
 * Gathers system queries used across the app: running tasks and processes, the install channel
 * from manifest meta-data, GPS state and media volume, plus a reset of window and orientation
 * settings. checkAppRunning depends on the shared Configs.isRunning flag, which it sets to true
 * after its first pass. getChannel keeps its result in a static field, so the package manager is
 * read once per process unless the lookup gives an empty string.
 */
package com.ellaza.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ellaza.android.Configs;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.List;

public class SystemUtil {
	private static String channel = "";

	/**
	 * While isRunning is set, this scans up to 10 running tasks. It brings forward the top
	 * activity of the first task whose class name starts with the package name, then finishes the
	 * calling activity instead of showing it.
	 */
	public static void checkAppRunning(Activity thisClass) {
		if (Configs.isRunning) {
			String packageName = thisClass.getPackageName();
			ActivityManager am = (ActivityManager) thisClass
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> taskInfo = am.getRunningTasks(10);
			if (taskInfo != null && taskInfo.size() > 0) {
				for (int i = 0; i < taskInfo.size(); i++) {
					ComponentName topActivity = taskInfo.get(i).topActivity;
					if (topActivity.getClassName().startsWith(packageName)) {
						Intent intent = new Intent();
						intent.setComponent(topActivity);
						thisClass.startActivity(intent);
						thisClass.finish();
						return;
					}
				}
			}
		}
		Configs.isRunning = true;
	}
	
	/**
	 * 获取渠道
	 */
	public static String getChannel() {
		if (TextUtils.isEmpty(channel)) {

			try {
				String channelName = GlobalUtil
						.getContext()
						.getPackageManager()
						.getApplicationInfo(
								GlobalUtil.getContext().getPackageName(),
								PackageManager.GET_META_DATA).metaData
						.get("UMENG_CHANNEL") + "";
				// The + "" turns a missing key into the text "null", which passes this check and
				// then splits into one part, so it becomes "unknown". A value such as "store name"
				// yields its second word, "name".
				if (channelName != null && !TextUtils.isEmpty(channelName)){
					String tempChanneName;
					if (channelName.split(" ").length >= 2) {
						tempChanneName = channelName.split(" ")[1];
					} else {
						tempChanneName = "unknown";
					}
					channel = tempChanneName;

				} else {
					channel = "unknown";

				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, such as the application having no meta-data bundle, caches
				// "unknown".
				channel = "unknown";
			}
		}
		return channel;
	}

	/**
	 * 判断程序是否在前台
	 */
	public static boolean isAppOnForeground(Context mContext) {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) mContext
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = mContext.getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		// Only a process named exactly like the package counts, so any other process of the app
		// with a suffixed name is not matched.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 重置用户非初始化时候用户修改过的东西
	 */
	public static void resetUserStyle(Activity mActivity) {
		// Leaves full screen and hands orientation back to the user's choice through the
		// application object, so GlobalUtil's context must be a NaviApplication.
		mActivity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		((NaviApplication) GlobalUtil.getContext()).setRequestedOrientation(
				mActivity, ActivityInfo.SCREEN_ORIENTATION_USER);
	}

	/**
	 * gps是否打開
	 */
	public static boolean isGPSOpen() {
		LocationManager alm = (LocationManager) GlobalUtil.getContext().getSystemService(
				Context.LOCATION_SERVICE);
		if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断系统音量是否低于设计值
	 * 
	 * @return true 低于设计值
	 */
	public static boolean isVolumeBelowDesignValue(double percent) {
		// Index 0 is the maximum and index 1 the current level. With a maximum of 15 and percent
		// 0.3, the threshold is 4.5, so a volume of 4 counts as low and 5 does not.
		int[] systemVolume = getSystemVolume(AudioManager.STREAM_MUSIC);
		if (systemVolume != null && systemVolume.length == 2) {
			double designValue = systemVolume[0]*percent;
			if (systemVolume[1] <= designValue) {
				return true;
			} else {
				return false;
			}
		}
		return true;

	}
	
	/**
	 * 获取当前系统音量
	 * 
	 * @return 系统最大音量 和 当前音量
	 */
	public static int[] getSystemVolume(int streamMusic) {

		AudioManager manage = (AudioManager) GlobalUtil.getContext().getSystemService(
				Context.AUDIO_SERVICE);
		// Both values are in the stream's own volume steps, not percentages.
		int maxVolume = manage.getStreamMaxVolume(streamMusic);
		int currentVolume = manage.getStreamVolume(streamMusic);

		return new int[] { maxVolume, currentVolume };
	}

}
