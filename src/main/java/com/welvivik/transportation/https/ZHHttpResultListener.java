/*
 * Two-outcome callback: a message with a typed result, or a failure message.
 */
package com.welvivik.transportation.https;

/**
 * 结果监听器
 */
public interface ZHHttpResultListener<T> {
    void onSuccess(String message, T result);
    void onFailure(String message);
}
