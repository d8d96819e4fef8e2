/*
 * One callback carrying a single boolean, bJunction, for implementers to refresh on.
 */
package com.fenmerex.navi.util.customlistener;

/**
 * 路口放大图开关改变时刷新。
 */
public interface OnRefreshJunctionListener {
    void onRefresh(boolean bJunction);
}
