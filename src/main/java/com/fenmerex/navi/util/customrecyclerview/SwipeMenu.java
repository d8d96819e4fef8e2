/*
 * Collects the items for one side of a row, tagged with the direction given at creation; the
 * wrapper checks hasMenuItems before adding a menu view.
 */
package com.fenmerex.navi.util.customrecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行左侧或右侧的侧滑菜单, 由 {@link SwipeMenuCreator} 填入菜单项。
 */
public class SwipeMenu {

    private final int direction;
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    SwipeMenu(int direction) {
        this.direction = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    int getDirection() {
        return direction;
    }

    List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, not a copy.
        return menuItems;
    }

    boolean hasMenuItems() {
        return !menuItems.isEmpty();
    }
}
