/*
 * Serializable holder of one city name, set once in the constructor and only read back.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;

/**
 * 搜索实际所在的城市（关键字搜索跳转到其他城市时不为空）。
 */
public class District implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public District(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
