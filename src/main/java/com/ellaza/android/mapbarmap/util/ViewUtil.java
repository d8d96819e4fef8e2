package com.ellaza.android.mapbarmap.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

import java.util.Arrays;

/**
 * <b>描述:</b>视图工具。高度的单位都是像素。
 */
public class ViewUtil {

	/**
	 * 此后设置或输入的字母都转为大写（保留原有的过滤器）。
	 */
	public static void setToUpperCase(TextView textView) {
		InputFilter[] filters = textView.getFilters();
		InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
		newFilters[filters.length] = new InputFilter.AllCaps();
		textView.setFilters(newFilters);
	}

	/**
	 * 屏幕的实际高度（含状态栏和导航栏）。
	 */
	public static int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * 应用可用的高度（不含系统装饰，如导航栏）。
	 */
	public static int getAppHeight() {
		return GlobalUtil.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 主界面可见区域的顶部（其上为状态栏）。
	 */
	public static int getVisibilityTopHeight() {
		Activity activity = GlobalUtil.getMainActivity();
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/**
	 * 行车信息面板的高度：面板打开时地图按钮上移的距离（fdnavi_space_70）。
	 */
	public static int getTruckOnRoutePanelHeight() {
		return GlobalUtil.getResources().getDimensionPixelSize(R.dimen.fdnavi_space_70);
	}
}
