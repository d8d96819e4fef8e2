/*
 * Plain mutable holder for a pushed message, filled through setters with its type, an optional
 * shared location and the sending user's info.
 */
package com.ellaza.android.bean.wechat;

/**
 * 微信推送的消息：类型、分享的位置和发送的用户
 */
public class WechatReceiveBean {

	private String type;
	/**
	 * Null until setLocationInfo is called, so a reader has to check for null before using the
	 * location.
	 */
	private LocationBean locationInfo;
	private WechatUserInfoBean bindInfo;

	public void setType(String type) {
		this.type = type;
	}

	public LocationBean getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(LocationBean locationInfo) {
		this.locationInfo = locationInfo;
	}

	public WechatUserInfoBean getBindInfo() {
		return bindInfo;
	}

	public void setBindInfo(WechatUserInfoBean bindInfo) {
		this.bindInfo = bindInfo;
	}

	/**
	 * 分享的位置，经纬度以度计
	 */
	public static class LocationBean {

		/**
		 * lat and lon start at 0.0, so a location whose setters never ran reads as 0,0 and not as
		 * missing.
		 */
		private double lat;
		private double lon;
		private String name;
		private String scale;

		public double getLat() {
			return lat;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public double getLon() {
			return lon;
		}

		public void setLon(double lon) {
			this.lon = lon;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setScale(String scale) {
			this.scale = scale;
		}
	}
}
