/*
 * Holds the logged-in user's UserInfoBean as a lazily created singleton, loaded from
 * UserPreferences on first getInstance and saved or erased there on each change. Every instance
 * method is synchronized on the instance, and getUserInfo hands out a clone or a new empty bean,
 * never the stored object or null.
 */
package com.ellaza.android.util.user;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.preferences.UserPreferences;

/**
 * 该类由为用户信息管理类，所有和用户信息相关操作都应该来源于此类.
 * 
 */
public class UserInfoManager {
	/** 用户信息. **/
	private UserInfoBean userInfo;

	// 单例
	private UserInfoManager() {
		 userInfo = UserPreferences.loadUserInfo();
	}

	public static UserInfoManager getInstance() {
		return UserInfoManager.InstanceHolder.INSTANCE;
	}

	public static class InstanceHolder {
		private static final UserInfoManager INSTANCE = new UserInfoManager();
	}

	/**
	 * @return a copy of the userInfo
	 */
	public synchronized UserInfoBean getUserInfo() {
		if(userInfo == null){
			return new UserInfoBean("", "", "");
		}
		return userInfo.clone();
		
	}

	/**
	 * @param userInfo
	 *            the userInfo to set
	 */
	public synchronized void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
		UserPreferences.saveUserInfo(userInfo);
	}

	/** 删除用户信息. */
	public synchronized void removeUserInfo() {
		userInfo = null;
		UserPreferences.eraseUserInfo();
	}

	public synchronized boolean isLogin() {
		if ( Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, " -->> " + "登出通知 hasUserInfo = "+(userInfo != null));
		}
		// Login needs a stored bean whose token StringUtil.isNull does not reject; an account or
		// user id alone is not enough.
		return userInfo != null&&
		!StringUtil.isNull(userInfo.getUserToken());
	}
}
