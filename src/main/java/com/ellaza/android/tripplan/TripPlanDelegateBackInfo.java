/*
 * Carries the outcome of a trip, destination or trail operation to listeners as four plain ints:
 * perform type, action, error code and trail operation. The constructor fills all four, and
 * setters can change them later. The static constants are the value sets for those ints. The sets
 * reuse the same numbers: enAdd, ADD_TRAIL, enTripPlan and emTripError_Correct are all 0. So a
 * value only has meaning together with the field it is read from. TripPlanManage.NetResultCallback
 * reads getOperation() to decide whether to fire its message listener.
 */
package com.ellaza.android.tripplan;

public class TripPlanDelegateBackInfo {
	/**
	 * 搜索、规划、行迹都用此类型，native层接口操作都根据此错误返回此类
	 */

	// 行程地动作类别定义
	/**
	 * 添加行程地
	 */
	public static final int enAdd = 0;
	/**
	 * 修改行程地
	 */
	public static final int enModify = 1;
	/**
	 * 移除行程地
	 */
	public static final int enDelete = 2;
	/**
	 * 脏数据和服务器同步
	 */
	public static final int enSync = 3;
	/**
	 * 脏数据与本地合并
	 */
	public static final int enMerger = 4;
	/**
	 * 查询
	 */
	public static final int enQuery = 5;

	/**
	 * 行程地
	 */
	public static final int enTripDest = 1;
	/**
	 * 行程规划
	 */
	public static final int enTripPlan = 0;

	/**
	 * 正确的
	 */
	public static final int emTripError_Correct = 0;
	/**
	 * 未登录
	 */
	public static final int emTripError_NoLogin = 1;
	/**
	 * 没有网络
	 */
	public static final int emTripError_NoNet = 2;

	/**
	 * DB错误
	 */
	public static final int emTripError_DBError = 3;

	/**
	 * 超出限制
	 */
	public static final int emTripError_LimitsExceed = 4;

	/**
	 * 添加行迹。
	 */
	public static final int ADD_TRAIL = 0;
	/**
	 * 删除行迹
	 */
	public static final int DEL_TRAIL = 1;
	/**
	 * 清除本地行迹
	 */
	public static final int CLE_TRAIL = 2;
	/**
	 * 获取行迹数据情况（以及第一条行迹详情）
	 */
	public static final int GET_TRAIL = 3;
	/**
	 * 更新行迹表中的数据库
	 */
	public static final int UPT_TRAIL = 4;
	/**
	 * 获取锚点数据。
	 */
	public static final int GET_TRAIL_ANCHOR = 5;
	/**
	 * 获取行迹详情。
	 */
	public static final int GET_TRAIL_DATA = 6;
	
	/**
	 * Continues the trail-operation numbering after GET_TRAIL_DATA, so these codes run on from 7
	 * to 14.
	 */
	public static final int TRAIL_GET_LIST = 7;//需要请求更多Car的回调

	public static final int TRAIL_GET_MULTI = 8;//获取所有的轨迹信息回调
	
	public static final int DEL_TRAIL_FLAG=9;//给车辆标示为删除或则恢复

	public static final int SHARE_ADD_TRAIL = 10;//增加一条分享数据
	public static final int SHARE_GET_LINK = 11;//获取分享的link
	
	public static final int GET_SHARE_DATA = 12;//获取分享的车数据
	public static final int GET_SHARE_LIST = 13;//获取分享的链接列表回调
	public static final int DEL_SHARE_CODE = 14;//获取分享的删除
	
	
	/**
	 * 错误类型。
	 */
	private int ErrorType;
	/**
	 * 执行类型。比如规划行线之类的。
	 */
	private int PerformType;
	/**
	 * 动作类型。比如是获取啊（get）啊，还是其他的。
	 */
	private int operation;

	/**
	 * Kept apart from operation because the trail codes 0 to 5 reuse the numbers already taken by
	 * enAdd to enQuery; one field could not tell them apart.
	 */
	private int trailOperation;

	public int getTrailOperation() {
		return trailOperation;
	}

	public void setTrailOperation(int trailOperation) {
		this.trailOperation = trailOperation;
	}

	/**
	 * @param trailOperation 行迹方面的操作。
	 */
	public TripPlanDelegateBackInfo(int PerformType,int operation, int ErrorType,int trailOperation) {
		// Arguments arrive as perform type, operation, error type, trail operation, which is not
		// the order the fields are declared in. Nothing is range-checked; any int is stored as
		// given.
		this.PerformType = PerformType;
		this.operation = operation;
		this.ErrorType = ErrorType;
		this.trailOperation = trailOperation;
	}

	/**
	 * 设置执行类型。
	 */
	public void setPerformType(int PerformType) {
		this.PerformType = PerformType;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public void setErrorType(int ErrorType) {
		this.ErrorType = ErrorType;
	}

	public int getErrorType() {
		return ErrorType;
	}
	
	public int getOperation() {
		return operation;
	}
	/**
	 * 执行类型。
	 * @return	执行类型的值。目前可能值
	 * {@link TripPlanDelegateBackInfo#enTripPlan}		{@link TripPlanDelegateBackInfo#enTripDest}
	 */
	public int getPerformType() {
		return PerformType;
	}

}
