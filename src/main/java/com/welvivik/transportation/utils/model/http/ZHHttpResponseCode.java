/*
 * Named server response codes, equal to the standard HTTP status numbers, for comparing against a
 * response's code instead of writing bare integers.
 */
package com.welvivik.transportation.utils.model.http;

/**
 * Desc:服务器响应Code
 */

public class ZHHttpResponseCode {
    // 请求成功 获取成功
    public static final int ResponseMessage_OK = 200;
    // 新建成功 创建成功
    public static final int ResponseMessage_Created = 201;
    public static final int ResponseMessage_Unauthorized = 401;
    public static final int ResponseMessage_Forbidden = 403;
    // not found
    public static final int ResponseMessage_Not_Found = 404;
}
