/*
 * Holds only a city id, with no name or state of its own.
 */
package com.ellaza.android.mapbarmap.datastore2.ui.bean;

/**
 * 离线数据列表中的一个城市
 */
public class CitysBean {

	private String cityId;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
