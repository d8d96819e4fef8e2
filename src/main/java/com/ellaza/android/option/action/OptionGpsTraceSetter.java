package com.ellaza.android.option.action;

import android.location.Location;

/**
 * [ 轨迹记录器 ]<br>
 */
public class OptionGpsTraceSetter {
	
	/** 单实例 */
	private OptionGpsTraceSetter(){
		
	}

	/** 获取单实例 */
	public static OptionGpsTraceSetter getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	/**
	 * 接收 Location 数据，当前不做处理.
	 * @param location Location
	 */
	public void updateLocation(Location location) {
		
	}
	
	/**
	 * The holder class is loaded only on the first getInstance(), which creates the instance
	 * lazily and exactly once.
	 */
	private static final class InstanceHolder {
		private static final OptionGpsTraceSetter INSTANCE = new OptionGpsTraceSetter();
	}
}
