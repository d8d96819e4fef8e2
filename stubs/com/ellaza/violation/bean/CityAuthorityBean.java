// Stand-in for CityAuthorityBean of the maker's traffic-violation SDK (not obtainable): which car
// details a city's traffic authority needs.
package com.ellaza.violation.bean;

import java.io.Serializable;

public class CityAuthorityBean implements Serializable {
	private String addr;
	private String cityCode;
	private String cityName;
	private boolean class_;
	private boolean engine;

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public boolean isClass_() {
		return class_;
	}

	public void setClass_(boolean class_) {
		this.class_ = class_;
	}

	public boolean isEngine() {
		return engine;
	}

	public void setEngine(boolean engine) {
		this.engine = engine;
	}
}
