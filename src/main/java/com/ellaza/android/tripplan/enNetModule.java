package com.ellaza.android.tripplan;

/**
 * 网络结果所属的模块，即 {@link TripPlanManage#NetResultCallback} 的 iResultType
 */
public class enNetModule {
	/** 行程规划 */
	public static final int enNetModule_TripPlan = 0;
	/** 行程地 */
	public static final int enNetModule_TripDest = 1;
	/** 行迹 */
	public static final int enNetModule_Trail = 2;
	/** 导航规划结果判断 */
	public static final int enNetModule_TripJudge = 3;
}
