package com.ellaza.android.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ellaza.android.intermediate.aop.UrlAspect;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.preferences.DatastorePreferences;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.util.ThirdPartyUrlConfigs;
import com.ellaza.mapdal.Auth;
import com.ellaza.mapdal.DataInfo;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.NaviCore;
import com.ellaza.mapdal.NaviDataMetadata;

import java.util.GregorianCalendar;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AuthManager {
	
	/**
	 * license没有授权.
	 */
	public static final int LICENSE_NO_AUTH = 1020;
	/**
	 * 单例声明.
	 */
	private static AuthManager manager;
	/**
	 * 车联网授权.
	 */
	private Auth auth;

	/**
	 * 构造函数.
	 */
	private AuthManager() {
	}
	
	/**
	 * Gets the single instance of AuthManager.
	 * @return single instance of AuthManager
	 */
	public static AuthManager getInstance() {
		if (manager == null) {
			manager = new AuthManager();
		}
		return manager;
	}
	
	/**
	 * 获取数据权限状态.
	 * @param str the str
	 * @return the data permission state
	 */
	public int getDataPermissionState(String str) {
		return auth.getDataPermissionState(str);
	}
	
	
	/**
	 * Cleanup.
	 */
	public void cleanup() {
		auth.cleanup();
	}

	/**
	 * Check license.
	 * @return the int
	 */
	public int checkLicense() {
		return auth.checkLicense();
	}

	/**
	 * Data is available.
	 * @param str the str
	 * @return true, if successful
	 */
	public boolean dataIsAvailable(String str) {
		return auth.dataIsAvailable(str);
	}

	/**
	 * Gets the all data info.
	 * @return the all data info
	 */
	public DataInfo[] getAllDataInfo() {
		return auth.getAllDataInfo();
	}

	/**
	 * Gets the data info.
	 * @param str the str
	 * @param dataInfo the data info
	 * @return the data info
	 * @throws Exception the exception
	 */
	public int getDataInfo(String str, DataInfo dataInfo) throws Exception {
		return auth.getDataInfo(str, dataInfo);
	}
	
	
	/**
	 * 设置license的监听.
	 * @param listener the listener
	 */
	public void setListener(Auth.Listener listener) {
		auth.setListener(listener);
	}

	/**
	 * Sets the server url base.
	 * @param base the new server url base
	 */
	public void setServerUrlBase(String base) {
		auth.setServerUrlBase(base);
	}

	/**
	 * Update license with param string.
	 * 服务器地址的读取经过UrlAspect处理.
	 * @param str the str
	 */
	public void updateLicenseWithParamString(String str) {
		try {
			// The server URL base is read through UrlAspect instead of directly, so the aspect can
			// decide which URL is used. The base must be set before the license update below,
			// which relies on it.
			JoinPoint point = Factory.makeJP(licenseUrlJoinPoint, this, null);
			UrlAspect aspect = UrlAspect.aspectOf();
			Object[] state = { this, point };
			auth.setServerUrlBase((String) aspect.weaveJoinPoint(
					new AuthManager$AjcClosure1(state).linkClosureAndJoinPoint(4096)));
			auth.updateLicenseWithParamString(str);
		} catch (Throwable e) {
			// Any Throwable, checked ones included, is rethrown unchanged without being declared.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Gets the data version.
	 * @param str the str
	 * @return the data version
	 */
	public NaviDataMetadata getDataVersion(String str) {
		return NaviCore.getNaviDataMetadata(str);
	}

	/**
	 * Reload license.
	 * @param path the path
	 * @return true, if successful
	 */
	public boolean reloadLicense(String path) {
		return auth.reloadLicense(path);
	}

	/**
	 * 保存用户类型,是否为老用户.
	 * @param context the context
	 * @param isOldUser the is old user
	 */
	public void saveUserType(Context context, boolean isOldUser) {
		PreferencesConfig.LICENSE_OLD_USER.set(isOldUser);
	}

	/**
	 * 将获取到有效期的类型转化成Calendar.
	 * @param dateTime the date time
	 * @return the gregorian calendar
	 */
	public GregorianCalendar parseGreCalendar(DateTime dateTime) {
		if (Log.isLoggable(LogTag.DATA, 2)) {
			Log.d(LogTag.DATA, "年" + dateTime.year + "月" + dateTime.month + "日"
					+ dateTime.day + "小时" + dateTime.hours + "分钟"
					+ dateTime.minutes + "秒" + dateTime.seconds);
		}
		// DateTime months are 1-based and GregorianCalendar months are 0-based. For example, month
		// 3 becomes Calendar.MARCH (2).
		int year = dateTime.year;
		int month = dateTime.month;
		int day = dateTime.day;
		int hour = dateTime.hours;
		int minute = dateTime.minutes;
		int second = dateTime.seconds;
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		// 注意月份的范围为0-11.
		gregorianCalendar.set(year, month - 1, day, hour, minute, second);
		return gregorianCalendar;
	}
	
	/**
	 * 将授权码切割成4部分.
	 * @param code 授权码
	 * @return 切割后的4部分
	 */
	public String[] getKeys(String code) {
		String key1 = "";
		String key2 = "";
		String key3 = "";
		String key4 = "";
		// A code that is null, empty or shorter than 16 characters yields four empty strings
		// rather than an exception.
		if (code == null || TextUtils.isEmpty(code) || code.length() < 16) {
			return new String[] { key1, key2, key3, key4 };
		}
		// Only the first 16 characters are used. For example, "ABCD1234EFGH5678XY" gives ABCD,
		// 1234, EFGH and 5678.
		key1 = code.substring(0, 4);
		key2 = code.substring(4, 8);
		key3 = code.substring(8, 12);
		key4 = code.substring(12, 16);
		return new String[] { key1, key2, key3, key4 };
	}

	/**
	 * 格式化授权码,保证授权码始终是由16个字符加-组成的，如0FCD-ADBG-WI3K-1234。当授权码不足16个字符时，将用0来补充。
	 * @param oldCode 格式化前的授权码
	 * @return 格式化后的授权码
	 */
	private String format(String oldCode) {
		String newKey = oldCode;
		try {
			newKey = newKey.replaceAll("-", "");
			newKey = newKey.toUpperCase();// 转换成大写字母
			int length = newKey.length();
			if (length > 16) {
				newKey = newKey.substring(0, 16);
			} else if (length < 16) {
				StringBuffer newKeyBuffer = new StringBuffer(newKey);
				for (int i = 0; i < 16 - length; i++) {
					newKeyBuffer.append("0");
				}
				newKey = newKeyBuffer.toString();
			}
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(newKey.substring(0, 4)).append("-");
			stringBuffer.append(newKey.substring(4, 8)).append("-");
			stringBuffer.append(newKey.substring(8, 12)).append("-");
			stringBuffer.append(newKey.substring(12));
			newKey = stringBuffer.toString();
		} catch (Exception e) {
			// 出错时返回当前结果.
		}
		return newKey;
	}

	/**
	 * 获取订单号对应的授权码Map
	 * 
	 * 存储的值的格式如：“订单号!授权码@订单号!授权码”，
	 * 变换成订单号和授权码一一对应的Map
	 * @return HashMap<String, String> the order code map
	 */
	private HashMap<String, String> getOrderCodeMap() {
		String datapayState = DatastorePreferences.getDatapayState();
		if (TextUtils.isEmpty(datapayState)) {
			return null;
		}
		String[] orderCodeTtemArr = datapayState.split("@");
		if (orderCodeTtemArr == null || orderCodeTtemArr.length <= 0) {
			return null;
		}
		HashMap<String, String> orderCodeMap = new HashMap<String, String>();
		for (String temp : orderCodeTtemArr) {
			String[] item = temp.split("!");
			orderCodeMap.put(item[0], item[1]);
		}
		return orderCodeMap;
	}

	/**
	 * 将imei号的前14位改成XXXXXX-XX-XXXXXX格式.
	 * @param imei the imei
	 * @return the string
	 */
	public static String changeImei(String imei) {
		// A null or blank value yields the separators only, with no digits.
		if (imei == null || "".equals(imei.trim())) {
			return " - - ";
		}
		// Padding with 14 zeros guarantees that substring(8, 14) below cannot go out of range.
		if (imei.length() < 14) {
			imei = imei + "00000000000000";
		}
		// Only the first 14 characters are kept. For example, "12345678" becomes
		// "123456-78-000000".
		imei = imei.substring(0, 6) + "-" + imei.substring(6, 8) + "-"
				+ imei.substring(8, 14);
		return imei;
	}
	
	/**
	 * 根据错误码获取解释.
	 * @param errCode 错误码
	 * @return 错误码解释
	 */
	public String getFriendlyErrorInfo(int errCode) {	
		String errorInfo = null;	
		// Codes 0 to 11 are described. Any other code returns null.
		if(errCode == 0){
			errorInfo = "成功";
		} else if (errCode == 1){
			errorInfo = "获取设备Id错误";
		} else if (errCode == 2) {
			errorInfo = "授权IO错误";
		} else if (errCode == 3) {
			errorInfo = "授权格式错误";
		} else if (errCode == 4) {
			errorInfo = "授权丢失";
		} else if (errCode == 5) {
			errorInfo = "授权矛盾";
		} else if (errCode == 6) {
			errorInfo = "授权和设备不匹配";
		} else if (errCode == 7) {
			errorInfo = "授权已过期";
		} else if (errCode == 8) {
			errorInfo = "无授权";
		} else if (errCode == 9) {
			errorInfo = "其他错误";
		} else if (errCode == 10) {
			errorInfo = "数据版本限制";
		} else if (errCode == 11) {
			errorInfo = "数据已过期";
		}
		return errorInfo;		
	}
	
/*** aop ***/
	private static JoinPoint.StaticPart licenseUrlJoinPoint;
	
	static {
		// This must run when the class loads, because updateLicenseWithParamString needs
		// licenseUrlJoinPoint before its first use.
		initJoinPoints();
	}
	
	/**
	 * 获取车联网license服务器url路径.
	 * @return the server url base
	 */
	static final String getServerLicenseUrlBody(AuthManager authManager, JoinPoint point) {
		// This is the value used when the aspect lets the field read proceed.
		return ThirdPartyUrlConfigs.NSERVER_LICENSE_URL;
	}
	
	private static void initJoinPoints() {
		Factory factory = new Factory("AuthManager.java", AuthManager.class);
		licenseUrlJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("9", "NSERVER_LICENSE_URL", "com.ellaza.android.util.ThirdPartyUrlConfigs", "java.lang.String"), 114);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
