/*
 * Holds the four direction icons of the car's heading circle and the car position. Each setter
 * only stores its argument, replacing any earlier value, and every field stays null until set.
 */
package com.ellaza.android.logic;

import com.ellaza.map.IconOverlay;
import com.ellaza.mapdal.NdsPoint;

/**
 * 车标方向圈的东南西北标志及车的位置，交给地图渲染器刷新方向圈时使用
 */
public class AzimuthRefresher {

	private IconOverlay carAzimuthEast;
	private IconOverlay carAzimuthSouth;
	private IconOverlay carAzimuthWest;
	private IconOverlay carAzimuthNorth;
	private NdsPoint carAzimuthPosition;

	public void setCarAzimuthEast(IconOverlay icon) {
		carAzimuthEast = icon;
	}

	public void setCarAzimuthSouth(IconOverlay icon) {
		carAzimuthSouth = icon;
	}

	public void setCarAzimuthWest(IconOverlay icon) {
		carAzimuthWest = icon;
	}

	public void setCarAzimuthNorth(IconOverlay icon) {
		carAzimuthNorth = icon;
	}

	public void setCarAzimuthPosition(NdsPoint position) {
		carAzimuthPosition = position;
	}
}
