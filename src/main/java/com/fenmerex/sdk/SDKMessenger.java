/*
 * An eagerly created singleton whose one method asks the RouteUtils singleton to reroute in its
 * Route_Method mode.
 */
package com.fenmerex.sdk;

import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * 向 SDK 页面转发的消息
 */
public class SDKMessenger {

    private static final SDKMessenger INSTANCE = new SDKMessenger();

    public static SDKMessenger getInstance() {
        return INSTANCE;
    }

    /**
     * 车辆信息变化后, 在路线方案页和导航页之外的页面上重算当前路线: 按路线方案方式重算, 不开始导航,
     * 也不跳转页面。
     */
    public void routeMethod30Reroute(BasePage page) {
        RouteUtils.getInstance().reRoute(RouteUtils.Route_Method);
    }
}
