/*
 * Groups app-wide settings helpers: static fields that hold shared map state, distinct integer
 * codes naming each kind of setting, and helpers that act on the system. It forces the resource
 * locale to zh-CN. It holds one process-wide screen-dim wake lock, with a flag so that repeated
 * start or release calls do nothing. It asks the launcher for home-screen shortcuts, each at most
 * once, by storing a preference flag before broadcasting. It also sets or clears the
 * keep-screen-on window flag of an activity.
 */
package com.ellaza.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.WindowManager;
import android.widget.Toast;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.preferences.PreferencesConfig;

import java.util.Locale;

public class SettingsUtil {
	public static final String KEY_NAVI = "key_navi";

	/**
	 * Static and mutable, so every caller in the process shares one value; it starts at -1.
	 */
	public static int zoomLevel = -1;// 地图放大级别

	public static Point mCarPoint;// 当前汽车定位

	public static int mapElevation;// 地图水平方向视角

	/*
	 * 设置类型：路线
	 */
	public static final int SETTINGS_TYPE_ROUTE = 0x00000000;

	/**
	 * 记录轨迹
	 */
	public static final int SETTINGS_TYPE_TRACK = 0x00000001;

	/**
	 * 地图类型：2D||3D||自动
	 */
	public static final int SETTINGS_TYPE_MAPTYPE = 0x00000002;

	/**
	 * 白天模式||夜间模式||自动
	 */
	public static final int SETTINGS_TYPE_DAYTYPE = 0x00000003;

	/**
	 * 自动点亮 //导航屏幕常亮
	 */
	public static final int SETTINGS_TYPE_LIGHT = 0x00000004;

	/**
	 * 是否提示安全摄像头
	 */
	public static final int SETTINGS_TYPE_CAMERA = 0x00000005;

	/**
	 * 是否声音播报
	 */
	public static final int SETTINGS_TYPE_SOUND = 0x00000006;

	/**
	 * 是否显示车点
	 */
	public static final int SETTINGS_TYPE_CARPOINT = 0x00000007;

	/**
	 * 地图放大缩小
	 */
	public static final int SETTINGS_TYPE_ZOOMLEVEL = 0x00000008;

	/**
	 * 俯仰角
	 */
	public static final int SETTINGS_TYPE_ELEVATION = 0x00000009;

	/**
	 * 网络模式
	 */
	public static final int SETTINGS_TYPE_NET = 0x0000000a;
	
	/**
	 * 动态导航模式
	 */
	public static final int SETTINGS_TYPE_NAVI_SOUND =0x0000000b;

	/**
	 * 版权
	 */
	public static final int SETTINGS_TYPE_DISCLAIMER = 0x0000000c;

	public static final int SETTINGS_TYPE_EXPANDVIEW = 0x0000000d;
	
	public static final int SETTINGS_TYPE_SCREEN_CUTMODE = 0x0000000e;
	
	public static final int SETTINGS_TYPE_SCREEN_MODE = 0x0000000f;
	
	public static final int SETTINGS_TYPE_ROUTE_DEFAULT = 0x00000010;

	public static final int SETTINGS_TYPE_WEATHER = 0x00000011;

	/**
	 * Declared out of order, but the codes still run from 0x00 to 0x18 with each value used
	 * exactly once.
	 */
	public static final int SETTINGS_TYPE_LANGUAGE_TYPE = 0x00000018;
	
	private final static String SETTINGS_TYPE_LANGUAGE_TYPE_KEY = "settings_type_language_type";
	//基站定位
	public static final int SETTINGS_TYPE_CELLLOCATION = 0x00000012;	
	/**
	 * 语音助手为设置状态值
	 */
	public static final int SETTINGS_TYPE_AITALK = 0x00000013;
	
	/**
	 * 数据更新
	 */
	public static final int SETTINGS_TYPE_DATAUPDATE = 0x00000014;
	
	
	/**
	 * 软件更新
	 */
	public static final int SETTINGS_TYPE_CMRUPDATE = 0x00000015;
	
	
	/**
	 * 多国家
	 */
	public static final int SETTINGS_TYPE_COUNTRY = 0x00000016;
	private static final String SETTINGS_TYPE_COUNTRY_KEY = "settings_type_country";
	
	private static final String SETTINGS_TYPE_LANGUAGE_KEY = "settings_type_language";
	//多语言
	public static final int SETTINGS_TYPE_LANGUAGE = 0x00000017;
	
	//其它设置
	private static String settings_type_others_key;
	

	/**
	 * Overrides whatever locale the device uses with zh-CN, then applies the changed configuration
	 * to this context's resources.
	 */
	public static void setLanguage(Context context) {
		Configuration config = context.getResources().getConfiguration();
		try {
			config.locale = new Locale("zh","CN");  
			
		} catch (Exception e) {
		}
		context.getResources().updateConfiguration(config, null);
	}

	/**
	 * One wake lock for the whole process, created lazily by mapbarPM on the first start call.
	 */
	private static WakeLock wl;

	/**
	 * True from startWakelock until releaseWakelock, so acquire and release stay paired and
	 * repeated calls of either are ignored.
	 */
	private static boolean isWakeLock;

	public static void startWakelock(Context c) {
		try {
			if(!isWakeLock) {
				// The flag is set before the lock is created or acquired. If either step throws,
				// the exception is swallowed and the flag stays true until releaseWakelock clears
				// it.
				isWakeLock = true;
				if (wl == null) {
					mapbarPM(c);
				}
				wl.acquire();
			}
		} catch (Exception e) {
		}
	
	}

	public static void releaseWakelock() {
		
		try {
			if(isWakeLock) {
				// Cleared before release, so a release that throws still counts as done.
				isWakeLock = false;
				wl.release();
			}
		} catch (Exception e) {
		}
	}

	private static void mapbarPM(Context context) {
		try {
			PowerManager powerManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// A screen-dim lock keeps the screen on, possibly dimmed, while it is held; if
			// anything here throws, wl stays null.
			wl = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					"MainActivity");
		} catch (Exception e) {

		}
	}

	/**
	 * Asks the launcher for a shortcut that opens MainActivity with the app's own label and icon.
	 * The flag is stored before the broadcast, so the request goes out at most once while that
	 * preference stays true, whether or not the launcher honours it.
	 */
	public final static void createShortIcon(Context context) {
		// 判断是否需要添加
		if (PreferencesConfig.SHORTCUT_FLAG.get()) {
			return;
		}
		// 第一次安装后通知以后不需重复添加
		PreferencesConfig.SHORTCUT_FLAG.set(true);
		// 程序的入口
		Intent shortcutIntent = new Intent();

		shortcutIntent.setClass(context, MainActivity.class);

		shortcutIntent.setAction(Intent.ACTION_MAIN);

		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// Only a launcher that listens for this action adds the icon; with no such receiver the
		// broadcast has no effect.
		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
		context.sendBroadcast(addShortcutIntent);
	}

	/**
	 * 创建一个一键导航在首页上的快捷方式
	 */
	public final static void createShotcutNavi(Context context) {
		// 判断是否需要添加
		if (PreferencesConfig.SHORTCUT_NAVI_FLAG.get()) {
			return;
		}
		// 第一次安装后通知以后不需重复添加
		PreferencesConfig.SHORTCUT_NAVI_FLAG.set(true);
		// 程序的入口
		Intent shortcutIntent = new Intent();

		shortcutIntent.setClass(context, MainActivity.class);

		shortcutIntent.setAction(Intent.ACTION_MAIN);

		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Carries KEY_NAVI as both key and value, which is what sets this launch apart from the
		// plain shortcut made by createShortIcon.
		shortcutIntent.putExtra(KEY_NAVI, KEY_NAVI);

		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// Shown before the broadcast, so the message appears even if the launcher never adds the
		// icon.
		Toast.makeText(context, "\"一键导航\"快捷方式已创建", Toast.LENGTH_SHORT).show();

		Intent addShortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		ShortcutIconResource shortcutIconResource = ShortcutIconResource
				.fromContext(context, R.drawable.fdnavi_shortcut);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				context.getString(R.string.fdnavi_app_name_go_navi));
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		// Asks the launcher not to add a second icon when one with this name already exists.
		addShortcutIntent.putExtra("duplicate", false);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				shortcutIconResource);// 图标
		context.sendBroadcast(addShortcutIntent);

	}

	/**
	 * 打开屏幕的长亮：即屏幕常亮
	 * 
	 */
	public static void openScreenLight(Context context) {
		// The context must be an Activity, or the cast throws ClassCastException; null does
		// nothing.
		if (context != null) {
			((Activity) context).getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * 当手机的屏幕为长亮的时候，关闭这种状态
	 * 
	 */
	public static void closeScreenLight(Context context) {
		// Same precondition as openScreenLight; clearing a flag that is not set has no effect.
		if (context != null) {
			((Activity) context).getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

}
