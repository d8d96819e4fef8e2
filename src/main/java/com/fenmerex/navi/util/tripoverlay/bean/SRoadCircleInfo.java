/*
 * Plain data holder pairing an area code with its list of trip destination circles.
 */
package com.fenmerex.navi.util.tripoverlay.bean;

import com.ellaza.android.tripplan.TripDestCircleInfo;

import java.util.ArrayList;

public class SRoadCircleInfo {
	/**
	 * 区域code
	 */
	public int adminCode;
	/**
	 * 路线集合
	 */
	public ArrayList<TripDestCircleInfo> roadList;

}
