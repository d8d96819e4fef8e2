package com.ellaza.android.query.poisearch.utils;

/**
 * 检索结束时的状态。
 */
public enum EnumRespStatus {
	/** 检索成功（可能没有结果） */
	RESP_NONE,
	/** 检索参数不合法，没有发起检索 */
	RESP_PARAM_INVALID,
	/** 检索失败 */
	RESP_FAILED
}
