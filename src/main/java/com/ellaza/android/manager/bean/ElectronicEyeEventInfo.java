/*
 * Carries an electronic-eye event: the current road speed limit plus an array of camera records,
 * both filled in through setters after construction. The camera array stays null until
 * setCameraDatas is called, so readers must handle null.
 */
package com.ellaza.android.manager.bean;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.navi.CameraData;

public class ElectronicEyeEventInfo extends BaseEventInfo {
	
	private int roadSpeedLimit;// 当前道路限速 单位km/h
	private CameraData[] cameraDatas;
	
	/**
	 * 构造
	 */
	public ElectronicEyeEventInfo() {
		super();
		cameraDatas = null;
	}

	/**
	 * 获取道路限速
	 * @return 限速速度，单位km/h
	 */
	public int getRoadSpeedLimit() {
		return roadSpeedLimit;
	}

	public void setRoadSpeedLimit(int roadSpeedLimit) {
		this.roadSpeedLimit = roadSpeedLimit;
	}

	/**
	 * 获取电子眼信息
	 * @return 返回电子眼信息对象数组，可能为null
	 */
	public CameraData[] getCameraDatas() {
		return cameraDatas;
	}

	public void setCameraDatas(CameraData[] cameraDatas) {
		this.cameraDatas = cameraDatas;
	}
	
}
