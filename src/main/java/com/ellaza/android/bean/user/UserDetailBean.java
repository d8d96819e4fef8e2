package com.ellaza.android.bean.user;

/**
 * The mobile number and email bound to the signed-in account.
 */
public class UserDetailBean {

	private final String bindMobile;
	private final String bindEmail;

	public UserDetailBean(String bindMobile, String bindEmail) {
		this.bindMobile = bindMobile;
		this.bindEmail = bindEmail;
	}

	public String getBindMobile() {
		return bindMobile;
	}

	public String getBindEmail() {
		return bindEmail;
	}
}
