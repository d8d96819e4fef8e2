/*
 * Serializable pair of a city name and a result count with no setters: both are fixed in the
 * constructor and only read afterwards.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;

/**
 * 关键字在各城市的结果分布：城市名及结果数。
 */
public class CityDistribution implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int num;

	public CityDistribution(String name, int num) {
		this.name = name;
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}
}
