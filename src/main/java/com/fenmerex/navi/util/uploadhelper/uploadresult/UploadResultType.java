/*
 * Holds an upload outcome: result takes one of the int codes declared here, and realResult holds
 * the actual value. The codes are plain ints, and 0 and 1 each belong to two constants, so a value
 * alone cannot tell those pairs apart.
 */
package com.fenmerex.navi.util.uploadhelper.uploadresult;

public class UploadResultType {
	/** 成功 */
	public static final int RESULT_OK = 0;
	/** 失败，已经有过一次上传 */
	public static final int RESULT_FAIL_ALREADY = 0;
	/** 失败，无以上步骤的id */
	public static final int RESULT_FAIL_NOID = 1;
	/** 失败 */
	public static final int RESULT_FAIL = 1;
	/** 无网络 */
	public static final int RESULT_NO_NET = 2;
	/** 失败，未知错误 */
	public static final int RESULT_FAIL_UNKNOWN = -1;
	/** 需要重新登录 */
	public static final int RESULT_NEED_RELOGIN = 3;

	
	/** 
	 * 上传的结果
	 */
	public int result;
	/**
	 * 实际的数值
	 */
	public int realResult;
}
