/*
 * Fills a row's left and right menus and is handed on to the adapter wrapper.
 */
package com.fenmerex.navi.util.customrecyclerview;

/**
 * 按行的 viewType 创建左右侧滑菜单。
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
