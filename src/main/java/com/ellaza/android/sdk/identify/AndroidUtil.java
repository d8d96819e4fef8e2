/*
 * Keeps the device MAC in static fields, filled from SharedPreferences or by finding the wlan0
 * interface. mMACSource is the value as obtained and mMAC is that value after
 * StringUtil.splitSpecialString; isReaderMac() checks mMAC. Whenever the device is read, the value
 * is written back to preferences, so later starts find it there.
 */
package com.ellaza.android.sdk.identify;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备 MAC 地址：从设备(网卡 wlan0)读取，保存在偏好中，下次启动先用保存的值。
 * {@link #getMACSource()} 是保存的原样，{@link #getMAC()} 去掉了分隔符。
 */
public class AndroidUtil {

	private static final String PREFERENCES_NAME = "identify_mac";
	private static final String KEY_MAC = "mac";

	private static String mMACSource;
	private static String mMAC;
	/** 当前的 MAC 是否取自保存的值(而非本次从设备读出) */
	private static boolean mReaderCache;

	/**
	 * 后台初始化：先取保存的值，没有时从设备读取并保存。
	 * @return 是否得到了 MAC
	 */
	public static synchronized boolean initMACdoInBackground() {
		// The saved value comes first; the device is read only when no non-empty value was saved.
		if (!initMACInMainThread()) {
			String mac = getMacFromDeviceInBackground();
			if (!StringUtil.isEmpty(mac)) {
				saveMacInfo(mac, false);
			}
		}
		return isReaderMac();
	}

	/**
	 * 主线程初始化：只取保存的值，不读设备。
	 * @return 是否得到了 MAC
	 */
	public static synchronized boolean initMACInMainThread() {
		// A null default when nothing was saved; an empty saved string is treated the same way.
		String cached = getPreferences().getString(KEY_MAC, null);
		if (!StringUtil.isEmpty(cached)) {
			setMAC(cached);
			// Set only when a value is found, so a miss leaves the earlier flag.
			mReaderCache = true;
		}
		return isReaderMac();
	}

	/** 是否已得到 MAC */
	public static boolean isReaderMac() {
		return !StringUtil.isEmpty(mMAC);
	}

	/** 当前的 MAC 是否来自保存的值 */
	public static boolean isReaderMACCache() {
		return mReaderCache;
	}

	public static String getMAC() {
		return mMAC;
	}

	public static String getMACSource() {
		return mMACSource;
	}

	/**
	 * 可用的 MAC({@link #getMAC()} 之形)：尚未得到时当场从设备读取并保存；读不到时为 null。
	 */
	public static String getMACBetter() {
		// Reads the device only while no MAC is held; later calls return the stored value.
		if (!isReaderMac()) {
			String mac = getMacFromDeviceInBackground();
			if (!StringUtil.isEmpty(mac)) {
				saveMacInfo(mac, false);
			}
		}
		return getMAC();
	}

	/**
	 * 从设备网卡读取 MAC(如 "020000aabbcc"，与 {@link #getMAC()} 同形)，读不到时为 null。
	 */
	public static String getMacFromDeviceInBackground() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Other interfaces are skipped; the first wlan0 ends the search, even when it has
				// no address.
				if (!"wlan0".equalsIgnoreCase(nif.getName())) {
					continue;
				}
				byte[] bytes = nif.getHardwareAddress();
				if (bytes == null || bytes.length == 0) {
					return null;
				}
				StringBuilder builder = new StringBuilder();
				for (byte b : bytes) {
					// Two lowercase hex digits per byte with no separators; a negative byte prints
					// unsigned, e.g. (byte)0xAA gives "aa".
					builder.append(String.format("%02x", b));
				}
				return builder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 记下并保存 MAC
	 * @param fromCache 该值是否取自保存的值
	 */
	public static synchronized void saveMacInfo(String mac, boolean fromCache) {
		setMAC(mac);
		mReaderCache = fromCache;
		// commit() writes synchronously, before this returns.
		getPreferences().edit().putString(KEY_MAC, mac).commit();
	}

	private static void setMAC(String mac) {
		mMACSource = mac;
		mMAC = StringUtil.splitSpecialString(mac);
	}

	private static SharedPreferences getPreferences() {
		return GlobalUtil.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
