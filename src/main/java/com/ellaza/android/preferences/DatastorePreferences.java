/*
 * Stores map-update time, dialect name, paid-data state, download text, flow-report time and host,
 * and a version number in UserPreferences.USER_PREFERENCES through private typed preferences. Each
 * of these is reached only through one static getter and setter pair. No method combines entries
 * or checks input: every getter forwards to get() and every setter forwards to set() of a single
 * preference.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.LongPreferences;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

/**
 * Datastore相关数据
 *
 */
public class DatastorePreferences {


	/**
	 * These entries live in the shared USER_PREFERENCES store, which other classes also write, so
	 * each key string here must stay distinct from the keys they use in that store.
	 */
	private static final LongPreferences UPDATE_TIME = new LongPreferences(
			UserPreferences.USER_PREFERENCES,
			"UPDATE_TIME",
			0);
	
	private static final StringPreferences DIALECT_NAME = new StringPreferences(
			UserPreferences.USER_PREFERENCES,
			"DIALECT_NAME",
			"");

	private static final StringPreferences DATAPAY_STATE = new StringPreferences(
			UserPreferences.USER_PREFERENCES,
			"DATAPAY_STATE",
			"");

	private static final StringPreferences DATA_DOWNLOADS = new StringPreferences(
			UserPreferences.USER_PREFERENCES,
			"DATA_DOWNLOADS",
			"");

	//流量上报时间
	private static final LongPreferences FLOW_TIME = new LongPreferences(
			UserPreferences.USER_PREFERENCES,
			"FLOW_TIME",
			0);

	//流量上报域名
	private static final StringPreferences FLOW_HOST = new StringPreferences(
			UserPreferences.USER_PREFERENCES,
			"FLOW_HOST",
			"");

	//在线数据访问控制版本号
	private static final IntPreferences VERSION = new IntPreferences(
			UserPreferences.USER_PREFERENCES,
			"VERSION",
			-1);


	/**
	 * 获取流量上报域名
	 */
	
	public static String getFlowHost() {
		return FLOW_HOST.get();
	}
	
	/**
	 * 设置流量上报域名
	 */
	
	public static void setFlowHost(String time) {
		FLOW_HOST.set(time);
	}
	

	/**
	 * 获取流量上报时间
	 */

	public static long getFlowTime() {
		return FLOW_TIME.get();
	}

	/**
	 * 设置流量上报时间
	 */

	public static void setFlowTime(long time) {
		FLOW_TIME.set(time);
	}
	
	/**
	 * 获取地图更新时间
	 */
	
	public static long getUpdateTime() {
		return UPDATE_TIME.get();
	}
	
	/**
	 * 设置地图更新时间
	 */
	
	public static void setUpdateTime(long time) {
		UPDATE_TIME.set(time);
	}
	
	/**
	 * 获取安装离线数据方言包名称
	 */
	public static String getDialectName() {
		return DIALECT_NAME.get();
	}
	
	/**
	 * 设置安装离线数据方言包名称
	 * @param name--包名称
	 */
	public static void setDialectName(String name) {
		DIALECT_NAME.set(name);
	}


	/**
	 * 收费数据 状态
	 */
	public static String getDatapayState() {
		return DATAPAY_STATE.get();
	}

	/**
	 * 收费数据 状态
	 */
	public static void setDatapayState(String name) {
		DATAPAY_STATE.set(name);
	}


	/**
	 * Returns the raw DATA_DOWNLOADS text; any structure inside it is left to callers to parse.
	 */
	public static String getDATA_DOWNLOADS() {
		return DATA_DOWNLOADS.get();
	}


	public static void setDATA_DOWNLOADS(String value) {
		DATA_DOWNLOADS.set(value);
	}

	/**
	 * Reads VERSION, whose default passed to its preference is -1 rather than the 0 used by the
	 * long entries above.
	 */
	public static int getVersion() {
		return VERSION.get();
	}

	public static void setVersion(int value) {
		VERSION.set(value);
	}
}
