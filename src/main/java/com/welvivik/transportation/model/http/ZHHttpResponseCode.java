/*
 * Named integer constants for the standard HTTP status codes 200, 201, 401, 403 and 404, so
 * callers can compare a response status by name.
 */
package com.welvivik.transportation.model.http;

/**
 * @ClassName:ZHHttpResponseCode
 * @Description:Http 返回State Code值
 */
public class ZHHttpResponseCode {
//       标准的Http Response
    public static final int ResponseMessage_OK  = 200;
    public static final int ResponseMessage_Created  = 201;
//      //客户端请求不存在
    public static final int ResponseMessage_Not_Found  = 404;
//      //客户端请求没有权限
    public static final int ResponseMessage_Forbidden  = 403;
//      //客户端没有登录
    public static final int ResponseMessage_Unauthorized  = 401;

}
