package com.ellaza.android.manager.overlay;

import com.ellaza.map.Mark;

/**
 * 兴趣点点击监听接口.
 *
 */
public interface MapPOIClickListener {
	/**
	 * 点击事件派遣
	 * @param mark 点击的mark
	 * @param index 点击下标
	 */
	public void dispatchClick(Mark mark, int index);
}
