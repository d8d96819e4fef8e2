package com.ellaza.android.bean;

/**
 * 配置项
 */
public class AConfig {

	/**
	 * 一项配置要执行的操作
	 */
	public interface Operation {

		/**
		 * @return 是否已处理
		 */
		boolean handleOperation();
	}
}
