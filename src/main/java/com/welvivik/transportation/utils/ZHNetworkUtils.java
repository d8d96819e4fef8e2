/*
 * A static facade over utilcode NetworkUtils for connection state, network type and change
 * listeners; each method passes its argument through unchanged.
 */
package com.welvivik.transportation.utils;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * NetworkUtils:网络相关的工具类
 */
public class ZHNetworkUtils {

    /**
     * 判断网络是否连接
     * @return true: 是/ false: 否
     */
    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }

    /**
     * 获取当前的网络类型
     * @return 网络类型
     */
    public static NetworkUtils.NetworkType getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    /**
     * 注册network监听类listener，网络状态改变时回调。
     */
    public static void registerNetworkStatusChangedListener(ZHOnNetworkStatusChangedListener listener) {
        NetworkUtils.registerNetworkStatusChangedListener(listener);
    }

    /**
     * Reports whether this listener instance is currently registered with the library.
     */
    public static boolean isRegisteredNetworkStatusChangedListener(ZHOnNetworkStatusChangedListener listener) {
        return NetworkUtils.isRegisteredNetworkStatusChangedListener(listener);
    }

    public static void unregisterNetworkStatusChangedListener(ZHOnNetworkStatusChangedListener listener) {
        NetworkUtils.unregisterNetworkStatusChangedListener(listener);
    }


    /**
     * Adds no methods. It only narrows the accepted type, and implementers still receive the
     * library's callbacks.
     */
    public interface ZHOnNetworkStatusChangedListener extends NetworkUtils.OnNetworkStatusChangedListener {

    }

}
