/*
 * Endpoint of a subscribed route. The name and coordinates are public text fields, and tagType is
 * reached through accessors. All six fields carry @Expose for Gson.
 */
package com.ellaza.android.bean.TMCrss;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * 订阅路线的起点或终点。坐标为服务器给出的文本；tagType 标记家、公司等常用地址。
 */
public class PoiBean {

	@Expose
	public String name;
	@Expose
	public String visiableLat;
	@Expose
	public String visiableLon;
	@Expose
	public String naviLat;
	@Expose
	public String naviLon;
	@Expose
	private String tagType;

	public String getTagType() {
		return tagType;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	/**
	 * Package-private so TMCRssBean can tell tagged endpoints. It returns true for any non-empty
	 * tag and false for null or empty.
	 */
	boolean hasTagType() {
		return !TextUtils.isEmpty(tagType);
	}
}
