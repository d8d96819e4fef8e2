/*
 * Gives guidance viewers labels for how the next road is announced. Thin protected wrappers pass
 * navigation data and strings to NaviUtils, which picks that label, composes the next-road text
 * and extracts distance numbers and units.
 */
package com.fenmerex.navi.viewer.base;

import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.fenmerex.navi.utils.NaviUtils;

/**
 * 导航引导信息的 Viewer: 下一道路的显示方式、距离的数字与单位。
 */
public abstract class GuideBaseViewer extends MyBaseViewer {

    /**
     * 下一道路的显示方式, key 为距离之后的动作文字("300米后 进入 ...")。
     */
    public enum NaviType {
        NO_NEXT_ROAD("行驶"),
        NEXT_HAS_DIRECTION("驶向"),
        NEXT_EQUALS_CURRENT("继续沿"),
        NEXT_EQUALS_END("到达"),
        NEXT_HAS_EXIT("驶向"),
        FORMAL_NEXT("进入");

        /**
         * NEXT_HAS_DIRECTION and NEXT_HAS_EXIT share one key, so the key alone cannot tell them
         * apart.
         */
        private final String key;

        NaviType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    protected NaviType getNextRoadNaviType(NaviDataChangeEventInfo info, String nextName) {
        return NaviUtils.getNextRoadNaviType(info, nextName);
    }

    protected String formNextRoadName(NaviType naviType, String nextName) {
        return NaviUtils.formNextRoadName(naviType, nextName);
    }

    protected String getNumber(String content) {
        return NaviUtils.getNumber(content);
    }

    protected String formDistanceUnit(String distance) {
        return NaviUtils.formDistanceUnit(distance);
    }
}
