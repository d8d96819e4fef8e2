package com.ellaza.android.logic;

/**
 * 路线上的一处限行信息(由引擎填充)
 */
public class SRestrictionInfo {
	/**
	 * 在路线限行列表中的索引
	 */
	public int index;
	/**
	 * 限行项的类型(3 为物理限制，9 为政策限行)
	 */
	public int restrictionItemType;
	/**
	 * 图标类型(3 限高、4 限宽、5 限重、6 轴重 ...)
	 */
	public int restrictionIconType;
	/**
	 * 位置(1/100000 度)
	 */
	public int x;
	public int y;
	/**
	 * 超限百分比
	 */
	public int overPercent;
	/**
	 * 限行路段起点、终点距路线起点的距离(米)
	 */
	public int startDistance;
	public int endDistance;
}
