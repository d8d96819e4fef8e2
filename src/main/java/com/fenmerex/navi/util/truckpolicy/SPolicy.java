package com.fenmerex.navi.util.truckpolicy;

/**
 * Parsed weightParm.cfg. Each weightLimt row is {axle count, weight limit}.
 */
public class SPolicy {
	/**
	 * 版本号
	 */
	public String ver;
	/**
	 * 轴，载重
	 */
	public int[][] weightLimt ;
	/**
	 * 高
	 */
	public double height;
	/**
	 * 长
	 */
	public double length;
	/**
	 * 宽
	 */
	public double width;

}
