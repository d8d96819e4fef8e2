/*
 * Integer codes for three vehicle example kinds: total weight, axle number and load weight.
 */
package com.fenmerex.navi.viewer.widget;

public class SettingVehicleExampleType {

	/**
	 * 总重量
	 */
	public static final int EXAMPLE_TYPE_TOTAL_WEIGHT = 1;

	/**
	 * 轴数
	 */
	public static final int EXAMPLE_TYPE_AXLE_NUMBER = 2;

	/**
	 * 载重
	 */
	public static final int EXAMPLE_TYPE_LOAD_WEIGHT = 3;

}
