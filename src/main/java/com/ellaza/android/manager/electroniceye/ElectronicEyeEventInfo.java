/*
 * Event data holding a road speed limit and an array of camera data. The array starts null, and
 * the getter returns the stored reference itself.
 */
package com.ellaza.android.manager.electroniceye;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.navi.CameraData;

public class ElectronicEyeEventInfo extends BaseEventInfo {
	private int roadSpeedLimit;
	private CameraData[] cameraDatas = null;

	public int getRoadSpeedLimit() {
		return roadSpeedLimit;
	}

	public void setRoadSpeedLimit(int roadSpeedLimit) {
		this.roadSpeedLimit = roadSpeedLimit;
	}

	public CameraData[] getCameraDatas() {
		return cameraDatas;
	}

	public void setCameraDatas(CameraData[] cameraDatas) {
		this.cameraDatas = cameraDatas;
	}

}
