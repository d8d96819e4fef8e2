/*
 * Loads strings, colors and drawables through the global application context and turns any lookup
 * failure into a fallback: an empty string, Color.WHITE or null. Callers of getImg must therefore
 * handle a null drawable.
 */
package com.fenmerex.navi.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class ResourcesUtils {
	public static String getString(int resId) {
		try {
			return GlobalUtil.getContext().getResources().getString(resId);
		} catch (Exception e) {
			return "";
		}
	}

	public static int getColor(int resId) {
		try {
			return GlobalUtil.getContext().getResources().getColor(resId);
		} catch (Exception e) {
			return Color.WHITE;
		}
	}
	
	public  static Drawable getImg(int resId){
		try {
			return GlobalUtil.getContext().getResources().getDrawable(resId);
		} catch (Exception e) {
			return null;
		}
	}

}
