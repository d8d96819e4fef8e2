/*
 * Callback to show or hide an enlarged junction view.
 */
package com.ellaza.android.intermediate.map;

public interface OnJunctionListener{
	/**
	 * 显示放大道图
	 */
	public void show();
	
	/**
	 * 隐藏放大道图
	 */
	public void dismiss();
}
