package com.ellaza.android.tripplan;

/**
 * 网络请求的结果码
 */
public class enNetResultCode {
	/** 成功 */
	public static final int enNetCode_DataSuccess = 0;
	/** 数据错误 */
	public static final int enNetCode_DataError = 1;
	/** 数据不存在 */
	public static final int enNetCode_DataNotExits = 2;
	/** 超时 */
	public static final int enNetCode_DataTimeOut = 3;
	/** 文件下载完成 */
	public static final int enNetCode_FileDown = 4;
}
