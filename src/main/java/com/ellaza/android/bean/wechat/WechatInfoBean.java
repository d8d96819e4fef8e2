/*
 * Plain mutable holder for a device-interface answer; the fields start at null or 0 and are filled
 * through setters, with deviceInfo holding the nested QueryInfo when one is set.
 */
package com.ellaza.android.bean.wechat;

import java.util.ArrayList;

/**
 * 微信设备接口的应答：类型(query/unbind ...)、状态、消息，查询时还有设备信息
 */
public class WechatInfoBean {

	private String type;
	/**
	 * Stays 0 until setStatus is called.
	 */
	private int status;
	private String message;
	private QueryInfo deviceInfo;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public QueryInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(QueryInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	/**
	 * 设备信息：二维码链接和已绑定的用户
	 */
	public static class QueryInfo {

		private String qrcode;
		/**
		 * Kept by reference: setUserInfos stores the given list and getUserInfos returns that same
		 * list, so changes made on either side show on both.
		 */
		private ArrayList<WechatUserInfoBean> userInfos;

		public String getQrcode() {
			return qrcode;
		}

		public void setQrcode(String qrcode) {
			this.qrcode = qrcode;
		}

		public ArrayList<WechatUserInfoBean> getUserInfos() {
			return userInfos;
		}

		public void setUserInfos(ArrayList<WechatUserInfoBean> userInfos) {
			this.userInfos = userInfos;
		}
	}
}
