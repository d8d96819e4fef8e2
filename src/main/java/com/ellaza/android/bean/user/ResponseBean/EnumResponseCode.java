package com.ellaza.android.bean.user.ResponseBean;

/**
 * Outcome of a user-center request.
 */
public enum EnumResponseCode {
	/** 请求成功 */
	RESPONSE_OK,
	/** 表单参数错误，请求未发出 */
	RESPONSE_PARAM_ERROR,
	/** 登录已失效 */
	RESPONSE_TOKEN_EXPIRED,
	/** 服务器拒绝了请求 */
	RESPONSE_SERVER_ERROR,
	/** 网络错误，没有收到应答 */
	RESPONSE_NET_ERROR
}
