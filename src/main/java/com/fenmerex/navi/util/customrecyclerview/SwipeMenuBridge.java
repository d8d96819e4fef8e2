/*
 * Carries one menu-button click from a row's side menu to the listener. SwipeMenuView builds it
 * with the row's SwipeMenuLayout, the menu side, the button index and the header-adjusted data
 * position. closeMenu lets the listener animate that row shut.
 */
package com.fenmerex.navi.util.customrecyclerview;

/**
 * 被点击的菜单项: 菜单方向({@link SwipeMenuRecyclerView#LEFT_DIRECTION} 或
 * {@link SwipeMenuRecyclerView#RIGHT_DIRECTION})、菜单项序号、所在行在列表数据中的位置。
 */
public class SwipeMenuBridge {

    private final SwipeMenuLayout swipeMenuLayout;
    private final int direction;
    private final int position;
    private final int adapterPosition;

    SwipeMenuBridge(SwipeMenuLayout swipeMenuLayout, int direction, int position, int adapterPosition) {
        this.swipeMenuLayout = swipeMenuLayout;
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public void closeMenu() {
        swipeMenuLayout.closeMenu();
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
