package com.welvivik.transportation.https;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns a failed request (no reply from the server) into the message shown to the user.
 */
public class ZHHttpExceptionUtil {

    public static String exceptionHandler(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return "网络连接失败";
        }
        if (t instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "未知错误";
    }
}
