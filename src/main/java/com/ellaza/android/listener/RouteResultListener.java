package com.ellaza.android.listener;

/**
 * @========================
 * 
 *           Fuction ：路径关心结果监听
 * 
 * @========================
 */
public interface RouteResultListener {
	/** 路径失败原因:数据包丢失，不懈怠计算路径 */
	public final static int FAIL_NO_DATA = 1;
	/** 其他导致未成功计算路径 */
	public final static int FAIL_OTHER = 2;

	/**
	 * 路径开始计算
	 */
	public void onStart();

	/**
	 * 路径计算成功
	 */
	public void onSucess();

	/**
	 * 失败
	 * 
	 * @param reason
	 *            {@link RouteResultListener#FAIL_NO_DATA}路径计算失败原因:数据包丢失，不懈怠计算路径
	 *            {@link RouteResultListener#FAIL_OTHER}路径失败，其他原因
	 */
	public void onFail(int reason);
}
