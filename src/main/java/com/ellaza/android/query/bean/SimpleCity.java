/*
 * Serializable pair of a city name and its index, fixed in the constructor and only read through
 * getters.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;

/**
 * 建议城市：名称及其在结果中的序号（重新搜索该城市时使用）。
 */
public class SimpleCity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String simpleName;
	private int index;

	public SimpleCity(String simpleName, int index) {
		this.simpleName = simpleName;
		this.index = index;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public int getIndex() {
		return index;
	}
}
