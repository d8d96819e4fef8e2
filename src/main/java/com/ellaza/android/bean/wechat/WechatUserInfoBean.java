/*
 * Plain holder for the WeChat user bound to the device: a user ID, an image and a nickname, each
 * read and written through its own getter and setter with no checks.
 */
package com.ellaza.android.bean.wechat;

/**
 * 绑定设备的微信用户信息
 */
public class WechatUserInfoBean {

	private String userID;
	private String userImage;
	private String nickName;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
