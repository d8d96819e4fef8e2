/*
 * Holds an account, its user token and user id in final fields set once by the constructor, with
 * copies made by clone and a URL-encoded form of the token.
 */
package com.ellaza.android.util.user;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserInfoBean implements Cloneable{
	/**
	 * 用户名，邮箱/手机号/第三方账号
	 */
	private final String account;
	
	/**
	 *	用户凭证。
	 */
	private final String userToken;
	
	/**
	 * uid
	 */
	private final String userId;
	public UserInfoBean(String account, String userToken, String userId) {
		super();
		this.account = account;
		this.userToken = userToken;
		this.userId = userId;
	}
	
	@Override
	protected UserInfoBean clone() {
		UserInfoBean temp = new UserInfoBean("","", "");
		try {
			// Because the class implements Cloneable, super.clone does not throw here and returns
			// a field-by-field copy sharing the same strings; the empty bean is only a fallback.
			temp = (UserInfoBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return temp;
	}

	public String getAccount() {
		return account;
	}

	public String getUserToken() {
		return userToken;
	}
	/**
	 * 将userToken通过urlEncode编码返回
	 * @return
	 */
	public String getUserTokenWithUrlEncode(){
		// A null token gives ""; otherwise UTF-8 form encoding applies, so "a b+c" becomes
		// "a+b%2Bc".
		String temp = "";
		if(userToken != null){
			try {
				temp = URLEncoder.encode(userToken, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return temp;
	}
	public String getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		return "UserInfoBean [account=" + account + ", userToken=" + userToken
				+ ", userId=" + userId + "]";
	}
	
	
}
