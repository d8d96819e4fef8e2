package com.ellaza.android.intermediate.map;

/**
 * Each new constant also needs definitionSource, or setSource and isSource throw for it.
 */
public enum MapCameraChangeSource implements IMapCameraChangeSource {

	HAND_MAP, // 手动移图(手势 或 autoFling)
	MECHANISM, // 用户没有移图，地图主动移图
	TOUCH_DOWN; // 手指点下地图的瞬间
}
