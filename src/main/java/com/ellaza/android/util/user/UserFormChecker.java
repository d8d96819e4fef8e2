/*
 * Checks account and password input, returning 0 (CODE_PASS) or a negative CODE_* value, or a
 * boolean, and masks accounts for display. A phone means exactly 11 ASCII digits and an email any
 * long enough string containing '@'; checkAccount accepts either, checkRegAccount only a phone.
 * switchCipher uses checkIsPhone and checkIsEmail to pick its masking.
 */
package com.ellaza.android.util.user;

import androidx.annotation.NonNull;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

public class UserFormChecker {
	/** 账号为空. **/
	public static final int CODE_ACCOUNT_NONE = -10;
	/** 账号不合法. **/
	public static final int CODE_ACCOUNT_FORMAT = -11;
	/** 密码为空. **/
	public static final int CODE_PASSWORD_NONE = -20;
	/** 密码长度太短. **/
	public static final int CODE_PASSWORD_TOO_SHORT = -21;
	/** 两次密码不相等. **/
	public static final int CODE_PASSWORD_NO_EQUALS = -22;
	/** 密码长度太长. **/
	public static final int CODE_PASSWORD_TOO_LONG = -23;

	/** 账号密码合法. **/
	public static final int CODE_PASS = 0;

	public static int checkAccount(String account) {
		int temp = CODE_ACCOUNT_NONE;
		boolean emailFormat;
		boolean phoneFormat;

		if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, " -->> " + "检查账号合法性");
		}
		if (StringUtil.isNull(account)) {
			temp = CODE_ACCOUNT_NONE;
		} else if (account.length() <= 1) {
			temp = CODE_ACCOUNT_FORMAT;
		} else {

			/** 检查格式 **/

			emailFormat = account.matches("^.*@.*$");
			if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
				Log.d(LogTag.USER_CENTER, "emailFormat -->> " + emailFormat);
			}
			phoneFormat = account.matches("^[0-9]{11}$");
			if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
				Log.d(LogTag.USER_CENTER, "phoneFormat -->> " + phoneFormat);
			}
			temp = (emailFormat || phoneFormat) ? CODE_PASS : CODE_ACCOUNT_FORMAT;
		}
		return temp;
	}
	/**
	 * 
	 * 检查是否是合法的电话号
	 * 
	 * @param phoneNo
	 * @return
	 */
	public static boolean checkIsPhone(String phoneNo){
		boolean isPhone = false;
		if (StringUtil.isNull(phoneNo)) {
			isPhone = false;
		} else if (phoneNo.length() <= 1) {
			isPhone = false;
		} else {
			isPhone =  phoneNo.matches("^[0-9]{11}$");
		}
		return isPhone;
	}
	
	
	/**
	 * 
	 * 检查是否是合法的邮箱账号
	 * 
	 * @param email
	 * @return
	 */
	public static boolean checkIsEmail(String email){
		boolean isEmail = false;
		if (StringUtil.isNull(email)) {
			isEmail = false;
		} else if (email.length() <= 3) {
			isEmail = false;
		} else {
			isEmail =  email.matches("^.*@.*$");
		}
		return isEmail;
	}

	public static int checkRegAccount(String account) {
		int temp = CODE_ACCOUNT_NONE;
		boolean phoneFormat;

		// Unlike checkAccount, there is no length test, and email-style accounts fail with
		// CODE_ACCOUNT_FORMAT.
		if (StringUtil.isNull(account)) {
			temp = CODE_ACCOUNT_NONE;
		} else {
			phoneFormat = account.matches("^[0-9]{11}$");
			if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
				Log.d(LogTag.USER_CENTER, "phoneFormat -->> " + phoneFormat);
			}
			temp = phoneFormat ? CODE_PASS : CODE_ACCOUNT_FORMAT;
		}
		return temp;
	}

	public static int checkPassword(String password) {
		int temp = CODE_PASSWORD_NONE;
		if (StringUtil.isNull(password)) {
			temp = CODE_PASSWORD_NONE;
		} else if (password.length() < 6) {
			temp = CODE_PASSWORD_TOO_SHORT;
		} else if (password.length() > 20) {
			temp = CODE_PASSWORD_TOO_LONG;
		} else {
			temp = CODE_PASS;
		}
		return temp;
	}

	public static int checkEqualsPassword(String password, String passwordNew) {
		int temp = CODE_PASSWORD_NONE;
		// An empty value wins over a mismatch, and the comparison is exact and case-sensitive.
		if (StringUtil.isNull(password) || StringUtil.isNull(passwordNew)) {
			temp = CODE_PASSWORD_NONE;
		} else if (!password.equals(passwordNew)) {
			temp = CODE_PASSWORD_NO_EQUALS;
		} else {
			temp = CODE_PASS;
		}
		return temp;

	}
	
	/**
	 * 将邮箱、手机号显示的时候隐去一部分内容
	 * 
	 * @param verifyMethod
	 * @return
	 */
	public static @NonNull String switchCipher(@NonNull String verifyMethod) {
		StringBuffer bufferSource = new StringBuffer(verifyMethod);
		StringBuffer bufferSB = new StringBuffer();
		String tempName;
		String tempSuf;
		if (checkIsPhone(verifyMethod)) {
			// Characters from index 3 up to length-2 are swapped for seven stars, so "12345678901"
			// becomes "123*******01".
			bufferSB.append(bufferSource.replace(3, verifyMethod.length() - 2, "*******"));
		} else if (checkIsEmail(verifyMethod)) {
			int position = verifyMethod.indexOf("@");
			tempName = verifyMethod.substring(0, position);
			tempSuf = verifyMethod.substring(position + 1, verifyMethod.length());
			int nameLenght = tempName.length();
			if (nameLenght <= 2) {
				bufferSB.append(tempName.substring(0, Math.min(nameLenght, 1)));
				bufferSB.append("******");
				bufferSB.append("@");
				bufferSB.append(tempSuf);
			} else if (nameLenght == 3) {
				bufferSB.append(tempName.charAt(0));
				bufferSB.append("******");
				bufferSB.append(tempName.charAt(2));
				bufferSB.append("@");
				bufferSB.append(tempSuf);
			} else if (nameLenght >= 4) {
				bufferSB.append(tempName.charAt(0));
				bufferSB.append(tempName.charAt(1));
				bufferSB.append("******");
				bufferSB.append(tempName.charAt(position - 1));
				bufferSB.append("@");
				bufferSB.append(tempSuf);
			}
		}
		// Input that is neither a phone nor an email leaves the buffer empty, so "" is returned.
		return bufferSB.toString();
	}
}
