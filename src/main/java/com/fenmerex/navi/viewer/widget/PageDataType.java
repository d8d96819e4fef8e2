package com.fenmerex.navi.viewer.widget;

/**
 * 页面标识类型<br>
 * 提供一些页面标识
 */
public class PageDataType {
    /**
     * 路线管理
     */
    public static final int PAGE_TYPE_ROUTE_MANAGER = 100001;
    /**
     * 路线管理-设置家
     */
    public static final int PAGE_TYPE_ROUTE_MANAGER_SET_HOME = 100002;
    /**
     * 路线管理-设置公司
     */
    public static final int PAGE_TYPE_ROUTE_MANAGER_SET_COMPANY = 100003;
}
