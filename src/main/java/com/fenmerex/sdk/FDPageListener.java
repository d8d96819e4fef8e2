/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.fenmerex.sdk;

/**
 * 地图页打开后要跳转的页面, 由地图页在恢复时调用一次
 */
public interface FDPageListener {
    void onPagego();
}
