/*
 * Defines integer codes for account kinds and for login, registration, binding and screen flows,
 * plus the string names for each account kind and its verification code. checkAccountType
 * classifies a string through UserFormChecker, and the get...Desc methods map the resulting code
 * to its name, with any code other than ACCOUNT_MOBILE or ACCOUNT_EMAIL falling back to the
 * unknown name.
 */
package com.ellaza.android.util.user;

public class AccountSystemConstants {
	public static final int ACCOUNT_UNKNOWN = -1;
	public static final String ACCOUNT_UNKNOWN_DESC = "unkonwn";
	
	public static final int ACCOUNT_MOBILE = 0;
	public static final String ACCOUNT_MOBILE_DESC = "mobile";
	
	public static final int ACCOUNT_EMAIL = 1;
	public static final String ACCOUNT_EMAIL_DESC = "email";
	public static final String ACCOUNT_OLD_EMAIL_DESC = "oldEmail";
	public static final String ACCOUNT_OLD_MOBILE_DESC = "oldMobile";
	
	public static final String AUTH_CODE_MOBILE_DESC = "smsCode";
	public static final String AUTH_CODE_EMAIL_DESC = "verifyCode";
	public static final String AUTH_CODE_UNKNOWN_DESC = "unkonwn";
	public static final String AUTH_CODE_OLD_EMAIL_DESC = "oldVerifyCode";
	public static final String AUTH_CODE_OLD_MOBILE_DESC = "oldSmsCode";
	
	/** 登录帐号密码  */
	public static final int LOGIN_ACCOUNT_PHONE = 111;
	public static final int LOGIN_ACCOUNT_EMAIL = 112;
	
	
	/** 快速注册 */
	public static final int QUICK_REGISTER_PHONE = 113;
	
	/** 绑定新手机 */
	public static final int USER_BIND_PHONE_NONE = 150;
	
	/** 修改绑定手机 */
	public static final int USER_BIND_PHONE_MODIFY = 152;
	
	/** 绑定新邮箱 */
	public static final int USER_BIND_EMAIL_NONE = 151;
	
	/** 修改绑定邮箱 */
	public static final int USER_BIND_EMAIL_MODIFY = 153;
	
	/** 修改密码 */
	public static final int USER_BIND_PASSWORD_MODIFY = 154;
	
	/** 符合条件的验证码界面 */
	public static final int USER_BIND_VIEWER = 215;
	
	/** 绑定完成的账号信息界面 */
	public static final int USER_VERIFY_VIEWER = 214;
	
	/** 个人账号界面 */
	public static final int USER_INFO_VIEWER = 213;
	
	/** 找回密码界面 */
	public static final int USER_FIND_VIEWER = 216;
	
	public static int checkAccountType(String account){
		boolean isPhone,isEmail;
		isPhone = UserFormChecker.checkIsPhone(account);
		isEmail = !isPhone ? UserFormChecker.checkIsEmail(account) : false;
		return (isPhone ? ACCOUNT_MOBILE : (isEmail ? ACCOUNT_EMAIL : ACCOUNT_UNKNOWN));
	}
	
	
	public static String getAccountTypeDesc(int type){
		return type == ACCOUNT_MOBILE ? ACCOUNT_MOBILE_DESC : (type == ACCOUNT_EMAIL ? ACCOUNT_EMAIL_DESC : ACCOUNT_UNKNOWN_DESC);
	}
	
	/**
	 * Picks the verification-code name for the same account codes, so ACCOUNT_MOBILE gives
	 * "smsCode".
	 */
	public static String getAuthCodeTypeDesc(int type){
		return type == ACCOUNT_MOBILE ? AUTH_CODE_MOBILE_DESC : (type == ACCOUNT_EMAIL ? AUTH_CODE_EMAIL_DESC : AUTH_CODE_UNKNOWN_DESC);
	}
	
	/**
	 * Same choice as getAccountTypeDesc but returns the names for the old account, while unknown
	 * codes still map to ACCOUNT_UNKNOWN_DESC.
	 */
	public static String getOldAccountTypeDesc(int type){
		return type == ACCOUNT_MOBILE ? ACCOUNT_OLD_MOBILE_DESC : (type == ACCOUNT_EMAIL ? ACCOUNT_OLD_EMAIL_DESC : ACCOUNT_UNKNOWN_DESC);
	}
	
	public static String getOldAuthCodeTypeDesc(int type){
		return type == ACCOUNT_MOBILE ? AUTH_CODE_OLD_MOBILE_DESC : (type == ACCOUNT_EMAIL ? AUTH_CODE_OLD_EMAIL_DESC : AUTH_CODE_UNKNOWN_DESC);
	}
}
