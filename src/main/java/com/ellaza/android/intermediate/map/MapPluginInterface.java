/*
 * Gives the screen area map animation may use. It is built from the display size in pixels, with
 * its top-left corner at zero.
 */
package com.ellaza.android.intermediate.map;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 地图插件接口
 */
public class MapPluginInterface {

	/**
	 * 地图动画可用的屏幕范围(应用显示区域，像素)。每次返回新对象，调用者可修改。
	 */
	public static Rect getAnimationRangePadding() {
		DisplayMetrics metrics = GlobalUtil.getResources().getDisplayMetrics();
		return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
	}
}
