/*
 * Callback with a success hook, a failure hook and an optional no-op start hook.
 */
package com.welvivik.transportation.utils.Presenter;

public interface ZHCommonResultCallback<T> {
    /**
     * 接口回复
     */
    void onComplete(T t);

    /**
     * 失败回复
     */
    void onFail(T t);

    public default void onBefore() {

    }

}
