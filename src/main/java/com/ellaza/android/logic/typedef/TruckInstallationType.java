package com.ellaza.android.logic.typedef;

/**
 * 沿途货车设施的类型，也是各类数量数组的下标。
 * TRUCK_WATER 起为沿途设施(加水点等)，TRUCK_ALL 为类型总数。
 */
public class TruckInstallationType {
	/**
	 * 限行
	 */
	public static final int TRUCK_RESTRICTION = 0;
	/**
	 * 加水点
	 */
	public static final int TRUCK_WATER = 1;
	/**
	 * 缓冲区
	 */
	public static final int TRUCK_BUFFER = 2;
	/**
	 * 降温池
	 */
	public static final int TRUCK_COOL = 3;
	/**
	 * 检查站
	 */
	public static final int TRUCK_CHECK = 4;
	/**
	 * 停车场
	 */
	public static final int TRUCK_PARKING = 5;
	/**
	 * 服务区
	 */
	public static final int TRUCK_SERVICEAREA = 6;
	/**
	 * 类型总数
	 */
	public static final int TRUCK_ALL = 7;
}
