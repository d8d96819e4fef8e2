/*
 * Adds lane-view handling and navigation-data readers for guidance map pages. The lane view is
 * found by a depth-first search of the content view. The wanted visibility is kept in a field, so
 * a choice made before initLaneView takes effect once the view is found.
 */
package com.fenmerex.navi.viewer.base;

import android.view.View;
import android.view.ViewGroup;

import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.fenmerex.navi.util.customview.MyLaneView;

/**
 * 导航、模拟导航和漫游地图的 Viewer: 车道线、车速和当前道路名。
 */
public abstract class MapGuideBaseViewer extends MapBaseViewer {

    private MyLaneView laneView;
    private boolean laneViewEnable = true;

    /**
     * 在内容视图中找到车道线控件。
     */
    protected void initLaneView(View contentView) {
        laneView = findLaneView(contentView);
        // Applies the stored flag to the newly found view; the flag is true unless changed
        // earlier.
        setLaneViewEnable(laneViewEnable);
    }

    private static MyLaneView findLaneView(View view) {
        // The search is pre-order: the first MyLaneView in child order wins, and null comes back
        // when there is none.
        if (view instanceof MyLaneView) {
            return (MyLaneView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MyLaneView found = findLaneView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 显示或隐藏车道线。
     */
    protected void setLaneViewEnable(boolean enable) {
        laneViewEnable = enable;
        if (laneView != null) {
            laneView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 车速, 整数公里/小时; 没有导航数据时为 "0"。
     */
    protected String getCarSpeed(NaviDataChangeEventInfo info) {
        if (info == null) {
            return "0";
        }
        // The int cast drops any fraction, so a speed of 59.9 would show as "59".
        return String.valueOf((int) info.getCurrentCarSpeed());
    }

    /**
     * 当前道路名; 没有导航数据时为 null。
     */
    protected String getCurrentRoad(NaviDataChangeEventInfo info) {
        return info == null ? null : info.getCurrentRoadName();
    }

    /**
     * 适配刘海屏; 子类按自己的布局调整。
     */
    public void fitNotch() {
    }
}
