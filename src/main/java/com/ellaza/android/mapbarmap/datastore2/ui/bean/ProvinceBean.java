/*
 * Groups city entries under one province id. getCitys returns the live list, which is never null,
 * so callers add cities to it directly.
 */
package com.ellaza.android.mapbarmap.datastore2.ui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线数据列表中的一个省(或基础数据、直辖市)及其城市
 */
public class ProvinceBean {

	private String provinceId;
	private final List<CitysBean> citys = new ArrayList<CitysBean>();

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public List<CitysBean> getCitys() {
		return citys;
	}
}
