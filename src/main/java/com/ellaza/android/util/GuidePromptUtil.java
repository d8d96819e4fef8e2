/*
 * Remembers which guide prompts the user has closed. The keys are kept as one comma-joined string,
 * cached in mcloseGuidePromptKeys and persisted in a SharedPreferences file named after
 * CLOSE_ACTIVITY_CONFIG_KEY. The cache is loaded on first read. Closing a key appends ",key" and
 * writes the whole string back. About fifty keys are kept, with the oldest dropped first. The
 * public methods build keys either from a business mark alone or as mark@location, and check or
 * close them.
 */
package com.ellaza.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class GuidePromptUtil {
	public static final String CLOSE_ACTIVITY_CONFIG_KEY = "closeGuidePromptKey";
	public static final String VIOLATIOR_BUSINESS_MARK = "violatior_business_mark";
	/**
	 * 关闭的引导提示关键字, 使用“,” 分开
	 */
	private static String mcloseGuidePromptKeys;

	/**
	 * 获取引导提示的SharedPreferences
	 */
	private static SharedPreferences getGuidePromptPreferences() {

		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG, " -->> " + ", getGuidePromptPreferences() is called ");
		}
		/**
		 * 应用更新后清空已保存的值
		 */
		SharedPreferences preferences = GlobalUtil
				.getContext()
				.getSharedPreferences(CLOSE_ACTIVITY_CONFIG_KEY,
						Context.MODE_PRIVATE);
		// Whenever isAppUpdate reports true, the file is emptied each time preferences are
		// fetched. A string already cached in mcloseGuidePromptKeys keeps its keys until the next
		// save writes them back.
		if(Utils.isAppUpdate(GlobalUtil.getContext())){
			SharedPreferences.Editor editor = preferences.edit();
			editor.clear();
			editor.commit();
		}
		return preferences;
	}

	/**
	 * 获取已经关闭的提示信息.
	 */
	private static synchronized String getCloseGuidePromptKeys() {
		// Lazy load; later calls reuse the cached string without reading preferences again.
		if(mcloseGuidePromptKeys == null){
			loadCloseGuidePromptKeys();
		}
		if(Log.isLoggable(LogTag.ACTIVITY_CONFIG, 3)){
			Log.i(LogTag.ACTIVITY_CONFIG, "已关闭的引导提示："+mcloseGuidePromptKeys);
		}
		return mcloseGuidePromptKeys;
	}

	/**
	 * 是否已经引导提示，<br>
	 * 如果已经提示返回true, 否则false.
	 */
	private static boolean isCloseGuidePrompt(String guidePromptKey) {
		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG, " -->> , isCloseGuidePrompt 【s】 , guidePromptKey = " + guidePromptKey);
		}

		String temp = getCloseGuidePromptKeys();
		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG, " -->> , temp = " + temp);
		}
		// ",a,b".split(",") gives ["", "a", "b"], so entry 0 is skipped. An empty stored string
		// splits to [""], so no key matches and the result is false.
		String[] guidePrompts = temp.split(",");
		for (int i = 0; i < guidePrompts.length; i++) {
			/**
			 * 分割出来，第一个值为""
			 */
			if (i > 0 && guidePrompts[i].equals(guidePromptKey)) {
				if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
					Log.d(LogTag.ACTIVITY_CONFIG, " -->> " + ", ret = true");
				}
				return true;
			}
		}
		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG, " -->> " + ", ret = false");
		}
		return false;
	}
	/**
	 * 获取关闭的引导提示
	 */
	private static synchronized void loadCloseGuidePromptKeys() {
		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG, " -->> " + ", getGuidePromptPreferences() 【s】 ");
		}
		// Falls back to "" when nothing has been saved, so the cache is never null after loading.
		mcloseGuidePromptKeys = getGuidePromptPreferences().getString(CLOSE_ACTIVITY_CONFIG_KEY, "");
		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG,
					" -->> loadCloseActivityKeys 【e】mcloseGuidePromptKeys = "
							+ mcloseGuidePromptKeys);
		}

	}

	/**
	 * 关闭提示
	 */
	private static synchronized void closeGuidePrompt(String guidePromptKey) {
		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG, " -->> " + ", closeGuidePrompt [s], prompt = " + guidePromptKey);
		}
		// Checked first so a key is stored only once.
		if (!isCloseGuidePrompt(guidePromptKey)) {
			// The added comma keeps the leading-comma format that isCloseGuidePrompt's skip of
			// index 0 relies on.
			String temp = getCloseGuidePromptKeys() + "," + guidePromptKey;
			updateCloseGuidePromptKeys(temp);
		}

		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG, " -->> " + ", closeGuidePrompt [e] ");
		}
	}

	/**
	 * 更新已经关闭的提示信息.
	 */
	private static synchronized void updateCloseGuidePromptKeys(String closeGuidePromptKeys) {
		if(Log.isLoggable(LogTag.ACTIVITY_CONFIG, 3)){
			Log.i(LogTag.ACTIVITY_CONFIG, "更新和记录已关闭的引导提示："+closeGuidePromptKeys);
		}
		mcloseGuidePromptKeys = closeGuidePromptKeys;
		String[] guidePrompts = mcloseGuidePromptKeys.split(",");
		// Drops entries from the front of the array, where the leading empty entry and the oldest
		// keys sit. It then rebuilds the string with a leading comma before each kept key.
		if (guidePrompts.length > 50) {
			for (int i = 0; i < guidePrompts.length-50; i++) {
				guidePrompts = deleteByIndex(guidePrompts, 0);
			}
			// 只保留最后的记录，重新拼接
			mcloseGuidePromptKeys = "";
			for (int i = 0; i < guidePrompts.length; i++) {
				mcloseGuidePromptKeys+=","+guidePrompts[i];
			}
		}
		// Every update is committed right away, so the file follows the cache after each close.
		saveGuidePromptKeys();
	}
	/**
	 * 保存关闭的提示信息
	 */
	private static synchronized void saveGuidePromptKeys() {
		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG, " -->> " + "saveGuidePromptKeys");
		}
		SharedPreferences.Editor editor = getGuidePromptPreferences().edit().putString(
				CLOSE_ACTIVITY_CONFIG_KEY, mcloseGuidePromptKeys);
		editor.commit();
	}
	private static String[] deleteByIndex(String[] array, int index) {
		// Returns a copy one shorter, with the element at index removed and later elements shifted
		// down by one.
		String[] temp = new String[array.length - 1];
		for (int i = 0; i < temp.length; i++) {
			if (i < index) {
				temp[i] = array[i];
			} else {
				temp[i] = array[i + 1];
			}
		}
		return temp;
	}


	/**
	 * 业务标识是否已经提示。<br>
	 * 如该状态已经提示，返回true，否则返回false<br>
	 * @param businessMark
	 * 		业务标识。
	 * @return
	 * 	 true:已经提示。false：未提示。
	 */
	public static synchronized boolean isBusinessMarkClosed(String businessMark){
		return isCloseGuidePrompt(businessMark);
	}
	/**
	 * 所有业务标识是否已经提示。<br>
	 * businessName比如地点
	 * @param businessName
	 * @param businessMark
	 */
	public static synchronized boolean isBusinessAndLocationNameClosed(String businessMark,String businessName) {
		String locationMark = businessMark;
		// If the bare mark is closed, the result is false. Otherwise it is true only when
		// mark@name has not been closed. For example, with "m" open and "m@X" closed, it returns
		// false; with both open, it returns true.
		return isCloseGuidePrompt(locationMark) ? false : !isCloseGuidePrompt(locationMark + "@" + businessName);
	}
	/**
	 * 关闭业务标识的提示
	 * @param businessMark
	 */
	public static void closeGuidePromptBusinessMark(String businessMark) {
		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG, " -->> closeGuidePromptBusinessMark , businessMark = "+businessMark);
		}
		
		// Not synchronized itself; closeGuidePrompt, which it calls, is synchronized.
		closeGuidePrompt(businessMark);
	}
	/**
	 * 关闭业务框里地点的提示
	 * @param businessMark
	 * @param mTitleText 地点
	 */
	public static void closeGuidePromptBusinessMarkAndLocationName(String businessMark, String mTitleText) {
		if (Log.isLoggable(LogTag.ACTIVITY_CONFIG, 2)) {
			Log.d(LogTag.ACTIVITY_CONFIG, " -->> closeGuidePromptBusinessMarkAndLocationName , businessMark = "+businessMark+", location  = "+mTitleText);
		}
		
		// Builds the key as mark@title, the same form isBusinessAndLocationNameClosed checks.
		closeGuidePrompt(businessMark+"@"+mTitleText);
	}	
	
}
