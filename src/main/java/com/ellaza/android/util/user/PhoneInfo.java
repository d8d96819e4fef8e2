/*
 * Reads device, app, locale, telephony and network facts from Android system services, Build
 * constants and /proc/cpuinfo, one static method per fact, with no shared state. Methods that wrap
 * a lookup in try print the stack trace on failure and return their default, such as null, an
 * empty string or "UNKNOWN", so callers must expect those values. getSimCarrier is the only method
 * that builds on another, reading the IMSI through getIMSI.
 */
package com.ellaza.android.util.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class PhoneInfo {

	/** 获取设备的cpu信息. */
	public static String getCupInfo() {
		FileReader fr = null;
		try {
			fr = new FileReader("/proc/cpuinfo");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		BufferedReader br = new BufferedReader(fr, 1024);
		String text = null;
		try {
			// Only the first line is read; "Processor : X" yields "X", and a line without ':'
			// gives indexOf -1, so the whole trimmed line is returned. An empty file leaves text
			// null and the method returns null.
			text = br.readLine();
			br.close();
			fr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (null != text) {
			int start = text.indexOf(':');
			return text.substring(start + 1).trim();
		}
		return null;
	}

	/** 获取设备的Android版本号. */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 获取设备的Android版本. */
	public static int getOsInt() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/** 获取当前应用信息, 当前应用名、包名、版本号版本名. */
	public static String[] getAppInfo(Context context) {
		// The result is {label, package name, version name, version code as text}, e.g. {"Maps",
		// "com.example", "2.1", "21"}; null means the package lookup failed.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			return new String[] { packageInfo.applicationInfo.loadLabel(
					context.getPackageManager()).toString(),
					packageInfo.packageName, packageInfo.versionName,
					"" + packageInfo.versionCode };
		}
		return null;
	}

	/**
	 * 获取已安装应用的名称,以逗号分隔
	 * 
	 * @param context
	 * @return
	 */
	public static String getInstalledAppNames(Context context) {
		// Each label is loaded from its package one at a time, so the time taken grows with the
		// number of installed packages.
		PackageManager manager = context.getPackageManager();
		List<PackageInfo> pkgList = manager.getInstalledPackages(0);
		// A comma goes before every label except the first, so three apps give "A,B,C" and an
		// empty list gives ""; only a null list gives "UNKNOWN".
		if (pkgList != null) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < pkgList.size(); i++) {
				PackageInfo pkgInfo = pkgList.get(i);
				if (i == 0) {
					builder.append(pkgInfo.applicationInfo.loadLabel(
							context.getPackageManager()).toString());
				} else {
					builder.append(","
							+ pkgInfo.applicationInfo.loadLabel(
									context.getPackageManager()).toString());
				}
			}
			return builder.toString();
		} else {
			return "UNKNOWN";
		}
	}

	/**
	 * 获取手机分辨率
	 * 
	 * @param context
	 * @return
	 */
	public static int[] getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 获取手机分辨率(宽*高)
	 * 
	 * @param context
	 * @return
	 */
	public static String getResolutionStr(Context context) {
		// Width comes first, e.g. "1080*1920".
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** 获取设备时区. */
	public static String getTimeZoneName() {
		return TimeZone.getDefault().getID();
	}

	/**
	 * 获取当前时区距离UTC的偏移量,GMT与UTC之间具有令人明明的相似性，实际工作中，往往不考虑他们之间的时间差别。
	 * 【协调世界时】（UTC，Universal Time Coordinated）也叫【通用协调时】或者【世界统一时间】。
	 * 【格林尼治平时】（GMT）GMT和UTC在全球通用时间上都差不多，偏差值从未超过0.9秒。
	 */
	public static int getTimeZoneOffset() {
		// Raw offset in milliseconds without daylight saving, so UTC+8 gives 28800000 all year.
		return TimeZone.getDefault().getRawOffset();
	}

	/** 获取手机语言,根据ISO-639标准. */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** 获取手机国家,根据ISO-3166-1标准. */
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/** 获取设备厂商. */
	public static String getBrand() {
		return android.os.Build.MANUFACTURER;
	}

	/** 获取设备名称. */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 获取设备ID,Android 10及以上使用ANDROID_ID,否则使用IMEI,获取失败时返回空串.
	 * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
	 */
	public static String getIMEI(Context context) {
		String deviceid="";
		try {
			if (Build.VERSION.SDK_INT >= 29) {
				deviceid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} else{
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceid = tm.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceid;
	}
	/**
	 * SystemProperties is a hidden class, so its get method is found and called by reflection; get
	 * is static, so the receiver passed to invoke is ignored, and any failure leaves null.
	 */
	public static String getSerialno(){
		String serial = null;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serial = (String) get.invoke(c, "ro.serialno");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return serial;
	}
	/**
	 * 通过sim卡信息获取sim卡IMSI卡号.
	 * <uses-permission Android:name="android.permission.READ_PHONE_STATE" />
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMSI(Context context) {
		// An empty string is returned if getSubscriberId throws, which differs from the null that
		// getSubscriberId itself may return.
		String imsi = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				imsi = tm.getSubscriberId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return imsi;
	}

	/**
	 * Unlike getIMEI, reads ANDROID_ID through Settings.Secure on every SDK level and catches
	 * nothing.
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取手机号.
	 * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
	 */
	public static String getPhoneNum(Context context) {
		// null stays when getLine1Number throws; the number can also come back null or empty when
		// the SIM does not store it.
		String phoneNum = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			phoneNum = tm.getLine1Number();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phoneNum;
	}

	/** 获取sim运营商. */
	public static String getSimCarrier(Context context) {
		String imsi = getIMSI(context);
		// getIMSI returns "" on failure, which fails every prefix test below and so also ends in
		// "UNKNOWN", the same as null.
		if (imsi == null) {
			return "UNKNOWN";
		} else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			return "移动";
		} else if (imsi.startsWith("46001")) {
			return "联通";
		} else if (imsi.startsWith("46003")) {
			return "电信";
		}

		return "UNKNOWN";
	}

	/**
	 * 获取网络提供商 仅当用户已在网络注册时有效 在CDMA网络中结果也许不可靠 <uses-permission
	 * Android:name="android.permission.READ_PHONE_STATE" />.
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetWorkCarrier(Context context) {
		try {
			String networkOperatorName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getNetworkOperatorName();
			String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
			// The subscriber id is split into its first three digits and the next two, so
			// "12345678901234" gives carrier_mcc "123" and carrier_mnc "45"; a null or shorter id
			// throws and the catch returns "UNKNOWN".
			return new JSONObject().put("carrier_name", networkOperatorName).put("carrier_mcc", simOperator.substring(0, 3))
					.put("carrier_mnc", simOperator.substring(3, 5)).toString();
		} catch (Exception e) {
			return "UNKNOWN";
		}
	}

	/**
	 * 获取网络类型.
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetWorkType(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// Only a connected active network is classified; no network, a disconnected one, or a type
		// other than Wi-Fi or mobile gives "UNKNOWN".
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return "WIFI";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// getNetworkType is queried again for each test, and any mobile subtype not listed
				// falls through to the final "MOBILE".
				if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS) {
					return "MOBLIE_GPRS";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE) {
					return "MOBLIE_EDGE";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
					return "MOBLIE_UMTS";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA) {
					return "MOBLIE_HSDPA";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA) {
					return "MOBLIE_HSUPA";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA) {
					return "MOBLIE_HSPA";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA) {
					return "MOBLIE_CDMA";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0) {
					return "MOBLIE_CDMA - EvDo rev. 0";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
					return "MOBLIE_CDMA - EvDo rev. A";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_B) {
					return "MOBLIE_CDMA - EvDo rev. B";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_1xRTT) {
					return "MOBLIE_CDMA - 1xRTT";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
					return "MOBLIE_LTE";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EHRPD) {
					return "MOBLIE_CDMA - eHRPD";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_IDEN) {
					return "MOBLIE_iDEN";
				} else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPAP) {
					return "MOBLIE_HSPA+";
				} else {
					return "MOBILE";
				}
			}
		}

		return "UNKNOWN";
	}

	/**
	 * 获取外部存储路径
	 * 
	 * @return
	 */
	public static String getInnerSDCardPath() {
		// Path of the primary external storage directory as returned by Environment, whether or
		// not it is mounted.
		return Environment.getExternalStorageDirectory().getPath();
	}
	
}
