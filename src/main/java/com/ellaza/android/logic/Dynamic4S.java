package com.ellaza.android.logic;

/**
 * 动态 4S 店数据
 */
public class Dynamic4S {
	/**
	 * 动态 4S 数据查询/下载结果的监听，obj 为 {@link Dynamic4SQueryResult}
	 */
	public interface DynamicData4SListener {
		void onDynamicData4SResult(Object obj);
	}
}
