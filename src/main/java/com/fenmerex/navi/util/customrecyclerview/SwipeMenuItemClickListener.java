/*
 * Receives a SwipeMenuBridge when a button in a row's side menu is clicked.
 */
package com.fenmerex.navi.util.customrecyclerview;

/**
 * 侧滑菜单项的点击。
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
