package com.ellaza.android.listener;

/**
 * 地图属性变化监听器，当地图的缩放等级、缩放、位移、旋转等属性变化时回调。
 * 
 */
public interface OnMapAttrsChangeListener {
	/**
	 * 缩放等级变化时调用
	 * 
	 * @param zoomLevel
	 *            缩放等级
	 */
	public void onMapZoomChanged(int zoomLevel);
	
	/**
	 * Called when the map moves; unlike the other callbacks here it carries no argument.
	 */
	public void onMoveChanged();
	/**
	 * 地图缩放比例尺变化时调用
	 * 
	 * @param scale
	 *            比例尺
	 */
	public void onMapScaleChanged(int scale);

	
	/**
	 * 地图旋转角度变化时调用
	 * 
	 * @param rotation
	 *            角度
	 */
	public void onRotationChanged(float rotation);

	/**
	 * 地图仰角变化时调用
	 * 
	 * @param evelation
	 *            仰角
	 */
	public void onElevationChanged(float evelation);
}
