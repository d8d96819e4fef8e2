/*
 * Computes the screen rectangle left free for map content: screenRect takes a container's
 * on-screen bounds and pulls each edge in to a neighboring view, and appropriateSpace then shrinks
 * the result by an orientation-dependent margin; screenRectWithAppropriateSpace runs the two in
 * that order.
 */
package com.ellaza.android.util;

import android.graphics.Rect;
import android.view.View;

import com.ellaza.map.MapRenderer;

/**
 * <p> Description:小地图工具类 </p>
 */

public class MapUtils {
	public static float scale2ZoomLevel(float scale) {
		return MapRenderer.scale2ZoomLevel(scale);
	}
	
	/**
	 * <p> Description:对Rect进行内嵌，产生appropriateSpace</p>
	 */
	public static void appropriateSpace(Rect rect, boolean isPortrait) {
		int stepX = 0;
		int stepY = 0;
		// 留出空间大小，单位：像素
		if (isPortrait) {
			// 左右各缩进宽度的15%
			stepX = (int) (rect.width() * 0.15f);
			// 上下各缩进高度的10%
			stepY = (int) (rect.height() * 0.1f);
		} else {
			// 左右各缩进宽度的15%
			stepX = (int) (rect.width() * 0.15f);
			// 上下各缩进高度的20%
			stepY = (int) (rect.height() * 0.2f);
		}
		// Rect.inset moves both opposite edges inward, so each dimension loses twice its step: a
		// 1000x600 portrait rect becomes 700x480, and in landscape it becomes 700x360.
		rect.inset(stepX, stepY);
	}
	
	/**
	 * <p> Description:对留出空间后屏幕的中心进行重定位后获得的页面的Rect</p>
	 * @return Rect
	 */
	public static Rect screenRectWithAppropriateSpace(View all,
			View left, View top, View right, View bottom, boolean isPortrait) {
		Rect rect = screenRect(all, left, top, right, bottom);
		appropriateSpace(rect, isPortrait);
		return rect;
	}
	
	public static Rect screenRect(View all, View left, View top, View right,
			View bottom) {
		// If all is null, the rect stays 0,0,0,0 and only the neighbor edges below get set.
		Rect rect = new Rect();

		if (all != null) {
			all.getGlobalVisibleRect(rect);
		}

		if (left != null) {
			Rect rectTemp = new Rect();
			left.getGlobalVisibleRect(rectTemp);
			// Each neighbor replaces one edge with its facing edge in global coordinates, e.g. a
			// left panel ending at x=200 moves the left bound to 200.
			rect.left = rectTemp.right;
		}

		if (top != null) {
			Rect rectTemp = new Rect();
			top.getGlobalVisibleRect(rectTemp);
			rect.top = rectTemp.bottom;
		}

		if (right != null) {
			Rect rectTemp = new Rect();
			right.getGlobalVisibleRect(rectTemp);
			rect.right = rectTemp.left;
		}

		if (bottom != null) {
			Rect rectTemp = new Rect();
			bottom.getGlobalVisibleRect(rectTemp);
			rect.bottom = rectTemp.top;
		}

		return rect;
	}
	
	/**
	 * <p> Description:将字符转换成浮点类型 </p>
	 * @param str
	 * @return double
	 */
	public static double str2Double(String str) {
		// Null, empty and unparsable strings all give 0, so they cannot be told apart from a real
		// 0.
		double dbl = 0;
		if (str != null) {
			try {
				if (!"".equals(str)) {
					dbl = Double.parseDouble(str);
				}
			} catch (Exception e) {
				dbl = 0;
			}
		}
		return dbl;
	}
}
