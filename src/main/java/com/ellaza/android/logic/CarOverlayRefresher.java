package com.ellaza.android.logic;

/**
 * 车标刷新接口，交给地图渲染器(MapRenderer.setRefreshCarOverlayInterface)
 */
public class CarOverlayRefresher {
}
