/*
 * A static helper whose getAuthMode returns ProductChecker.SDK unchanged.
 */
package com.fenmerex.sdk;

import com.fenmerex.navi.util.ProductChecker;

public class SDKUtils {

    /**
     * 宿主用户登录时的认证方式: 当前 SDK 产品的标识
     */
    public static String getAuthMode() {
        return ProductChecker.SDK;
    }
}
