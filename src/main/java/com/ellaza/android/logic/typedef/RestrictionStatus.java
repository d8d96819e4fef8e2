package com.ellaza.android.logic.typedef;

/**
 * 限行状态
 */
public class RestrictionStatus {
	/**
	 * 无效(未查询或无法判断)
	 */
	public static final int INVALID = 0;
	/**
	 * 限行
	 */
	public static final int YES = 1;
	/**
	 * 不限行
	 */
	public static final int NO = 2;
}
