/*
 * A read-only suggestion record with name, address, type and location, and no setters.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;

/**
 * 联想词服务返回的一条建议。location 为 "经度,纬度"（度），没有坐标的建议为空。
 */
public class Suggest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String type;
	private String location;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getType() {
		return type;
	}

	public String getLocation() {
		return location;
	}

	/** 有坐标的建议才在列表里显示为可直接前往的地点 */
	public String getShowLocation() {
		// Returns location unchanged, so it is empty exactly when getLocation is.
		return location;
	}
}
