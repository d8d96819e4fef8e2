/*
 * Callbacks for navigation initialization: start, success, or failure with an int code and text.
 */
package com.fenmerex.fdnavimanager.interfaces;

public interface NaviInitListener {
    /**
     * 初始化开始
     */
    void initStart();

    /**
     * 初始化成功
     */
    void initSuccess();

    /**
     * 初始化失败
     */
    void initFailed(int e,String info);
}
