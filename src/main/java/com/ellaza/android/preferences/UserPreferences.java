/*
 * Holds the login state (account, token, id), the bound phone and email, the previous account, and
 * two car flags in the private "userSharedPreferences" file, and exposes that file and a second
 * one publicly. loadUserInfo returns a bean only when all three login values are present.
 * saveUserInfo writes them and copies the account into the phone or email binding depending on
 * UserFormChecker. eraseUserInfo records the current account as the old account before clearing,
 * so readOldAccount can still offer it after the user signs out.
 */
package com.ellaza.android.preferences;

import android.content.Context;

import com.ellaza.android.bean.user.UserDetailBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;
import com.ellaza.android.util.user.UserFormChecker;
import com.ellaza.android.util.user.UserInfoBean;

/**
 * 用户登录相关的信息
 *
 */
public class UserPreferences {
	public static final SharedPreferencesWrapper FD_USER_PREFERENCES = new SharedPreferencesWrapper(
			GlobalUtil.getContext(), "fdUserSharedPreferences", Context.MODE_PRIVATE);

	public final static SharedPreferencesWrapper USER_PREFERENCES = new SharedPreferencesWrapper(
			GlobalUtil.getContext(), "userSharedPreferences", Context.MODE_PRIVATE);
	/** 用户账号 */
	private final static StringPreferences USER_ACCOUNT = new StringPreferences(USER_PREFERENCES,
			"userSharedPreferencesAccount", "");
	/** 用户token */
	private final static StringPreferences USER_TOKEN = new StringPreferences(USER_PREFERENCES,
			"userSharedPreferencesToken", "");
	/** 用户ID */
	private final static StringPreferences USER_ID = new StringPreferences(USER_PREFERENCES,
			"userSharedPreferencesId", "");
	
	/** 用户之前的账号 */
	private final static StringPreferences OLD_USER_ACCOUNT = new StringPreferences(USER_PREFERENCES,
			"userSharedPreferencesOldAccount", "");
	
	/** 车辆是否绑定成功*/
	private final static BooleanPreferences USER_CAR_BIND_OK = new BooleanPreferences(USER_PREFERENCES, "userBindSuccKey", false);
	/** 车辆当前是否是同步成功--- 是否在线 */
	private final static BooleanPreferences CAR_SYC_OK = new BooleanPreferences(USER_PREFERENCES, "userCarSuccKey", false);
	
	/** 用户绑定手机号 */
	private final static StringPreferences USER_BIND_PHONE = new StringPreferences(USER_PREFERENCES,
			"userBindPhone", "");
	/** 用户绑定邮箱 */
	private final static StringPreferences USER_BIND_EMAIL = new StringPreferences(USER_PREFERENCES,
			"userBindEmail", "");

	/**
	 * 加载用户信息
	 * 
	 * @return 用户信息的实例
	 */
	public static UserInfoBean loadUserInfo() {
		String account = USER_ACCOUNT.get();
		String token = USER_TOKEN.get();
		String id = USER_ID.get();
		// If any one of the three values is missing, null is returned instead of a partial bean,
		// so callers must null-check the result.
		if (StringUtil.isNull(account) || StringUtil.isNull(token) || StringUtil.isNull(id)) {
			return null;// 任一个属性为null，就不是完整的UserInfoBean
		}
		return new UserInfoBean(account, token, id);
	}

	/**
	 * 加载用户绑定信息
	 * 
	 * @return 用户绑定信息的实例
	 */
	public static UserDetailBean loadUserDetail() {
		// Unlike loadUserInfo, this always returns a bean; unset fields come back as "".
		String phone = USER_BIND_PHONE.get();
		String email = USER_BIND_EMAIL.get();
		return new UserDetailBean(phone, email);
	}
	

	/**
	 * 保存用户绑定信息
	 */
	public static void saveUserDetail(UserDetailBean userDetailBean) {
		// A null argument leaves the stored phone and email unchanged.
		if (userDetailBean == null) {
			return;
		}
		USER_BIND_PHONE.set(userDetailBean.getBindMobile());
		USER_BIND_EMAIL.set(userDetailBean.getBindEmail());
	}
	

	/**
	 * 清除用户绑定信息
	 */
	public static void eraseUserDetail() {
		USER_BIND_PHONE.remove();
		USER_BIND_EMAIL.remove();
	}

	/**
	 * 保存用户信息
	 * @param userInfoBean
	 */
	public static void saveUserInfo(UserInfoBean userInfoBean) {
		if (userInfoBean == null) {
			return;
		}
		String account = userInfoBean.getAccount();
		USER_ACCOUNT.set(account);
		USER_ID.set(userInfoBean.getUserId());
		USER_TOKEN.set(userInfoBean.getUserToken());
		// Example: an account that checkIsPhone accepts goes to USER_BIND_PHONE, while anything
		// else, such as an email address, goes to USER_BIND_EMAIL. The other binding field is not
		// touched, so an earlier value stays there.
		if (UserFormChecker.checkIsPhone(account)) {
			/* 如果登录帐号为手机号则保存于绑定手机的相关信息中 */
			USER_BIND_PHONE.set(account);
		} else {
			/* 如果登录帐号不为手机号时保存于绑定邮箱的相关信息中 */
			USER_BIND_EMAIL.set(account);
		}
	}
	
	/**
	 * 清除用户信息
	 */
	public static void eraseUserInfo() {
		// This must run before USER_ACCOUNT.remove(); in the reverse order the old account would
		// be saved as the default "".
		saveOldAccount(USER_ACCOUNT.get());
		USER_ACCOUNT.remove();
		USER_ID.remove();
		USER_TOKEN.remove();
		// Also clears the bindings, the same work as eraseUserDetail, so no bound phone or email
		// outlives the sign-out.
		USER_BIND_PHONE.remove();
		USER_BIND_EMAIL.remove();
	}
	
	public static String readOldAccount() {
		return OLD_USER_ACCOUNT.get();
	}
	
	/**
	 * 保存用户之前的账号
	 * @param account
	 */
	public static void saveOldAccount(String account) {
		OLD_USER_ACCOUNT.set(account);
	}
	
	/** 判断 用车车辆的绑定是否完成*/
	public static boolean getCarBindSuccess(){
		// Defaults to false until setCarBindSuccess(true) is called; eraseUserInfo does not reset
		// it.
		return USER_CAR_BIND_OK.get();
	}
	
	/** 保存车辆绑定状态完成*/
	public static void setCarBindSuccess(boolean isOk){
		USER_CAR_BIND_OK.set(isOk);
	}
	
	/** 判断 用车车辆的是否在线*/
	public static boolean getCarSycSuccess(){
		// Defaults to false; like the bind flag, it is only changed through its setter.
		return CAR_SYC_OK.get();
	}
	
	/** 保存车辆是否在线*/
	public static void setCarSycSuccess(boolean isOk){
		CAR_SYC_OK.set(isOk);
	}
}
