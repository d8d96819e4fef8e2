/*
 * Static helpers for the navigation screens fall into three groups. The first applies cruise
 * (electronic-eye) voice settings from FDUserPreference to ElectronEyeController. The second
 * classifies the next road name into a GuideBaseViewer.NaviType and then formats that name for
 * display. The third sizes or splits display strings. restoreDefaults writes a fixed set of
 * default preferences, applies each one to its live controller or manager as it goes, and ends by
 * uploading the settings to the server.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.GuideBaseViewer;
import com.ellaza.android.Configs;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.logic.Adas;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.task.UserSettingInfoUploadTask;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.SettingsUtil;
import com.ellaza.mapdal.TTSManager;

/**
 * 导航工具方法
 */

public class NaviUtils {

    /**
     * 开启巡航播报
     */
    public static void cruisePlayOpen() {
        // Turns on voice, camera type and other-filter warnings unconditionally, without reading
        // preferences; restoreDefaults calls it after setting both cruise preferences to true.
        ElectronEyeController.InstanceHolder.electronController.enableVoice(true);
        ElectronEyeController.InstanceHolder.electronController.setCameraType(true);
        ElectronEyeController.InstanceHolder.electronController.setOtherFilterWarning(true);
    }

    /**
     * 初始化巡航播报
     */
    public static void cruisePlayInit() {

        // Camera type follows the road-play preference alone, while voice stays on if either of
        // the two cruise preferences is on: for example, road-play off and other-broadcast on
        // still enables voice.
        boolean vipIsOpen = FDUserPreference.Navi_ELECTRON_ROAD_PLAY.get();
        ElectronEyeController.InstanceHolder.electronController.setCameraType(vipIsOpen);

        boolean sortIsOpen = FDUserPreference.Navi_ELECTRON_OTHER_BROAD.get();

        if (!vipIsOpen && !sortIsOpen) {
            ElectronEyeController.InstanceHolder.electronController.enableVoice(false);
        } else {
            ElectronEyeController.InstanceHolder.electronController.enableVoice(true);
        }

        ElectronEyeController.InstanceHolder.electronController.setOtherFilterWarning(FDUserPreference.Navi_ELECTRON_OTHER_BROAD.get());
    }

    /**
     * A missing current route returns NO_NEXT_ROAD before the turn type is even looked at, so no
     * other type is produced without an active route.
     */
    public static GuideBaseViewer.NaviType getNextRoadNaviType(NaviDataChangeEventInfo info, String nextName) {
        RouteInfo currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
        GuideBaseViewer.NaviType naviType = GuideBaseViewer.NaviType.NO_NEXT_ROAD;
        if (currentRouteInfo == null) {
            return naviType;
        }
        int turnType = info.getNextTurnType();
        // The numeric turn types 1 and 2 take priority over any name checks.
        if (turnType == 2) {
            //有的地方转向类型为匝道
            naviType = GuideBaseViewer.NaviType.NEXT_HAS_DIRECTION;
            return naviType;
        } else if (turnType == 1) {
            //有的地方转向类型为出口
            naviType = GuideBaseViewer.NaviType.NEXT_HAS_EXIT;
            return naviType;
        }
        else {
            //有的地方名字带，或者方向字样
            String currentRoadName = info.getCurrentRoadName();
            // The route's end POI name is fetched before the empty check because it is needed for
            // one of the comparisons below.
            String endPoiName = currentRouteInfo.getEndPoi().getFitName();
            if (StringUtil.isEmpty(nextName)) {
                naviType = GuideBaseViewer.NaviType.NO_NEXT_ROAD;
            } else if (nextName.contains(",") || nextName.contains("方向")) {
                naviType = GuideBaseViewer.NaviType.NEXT_HAS_DIRECTION;
            } else if (nextName.equals(currentRoadName)) {
                naviType = GuideBaseViewer.NaviType.NEXT_EQUALS_CURRENT;
            } else if (nextName.equals(endPoiName)) {
                naviType = GuideBaseViewer.NaviType.NEXT_EQUALS_END;
            } else if (nextName.contains("出口")){
                naviType = GuideBaseViewer.NaviType.NEXT_HAS_EXIT;
            } else {
                naviType = GuideBaseViewer.NaviType.FORMAL_NEXT;
            }
        }
        return naviType;
    }

    /**
     * Only the direction and exit types change the text, by appending "方向": for example,
     * NEXT_HAS_EXIT with "沪宁高速" gives "沪宁高速方向". Every other type, including unknown values,
     * returns the name unchanged.
     */
    public static String formNextRoadName(GuideBaseViewer.NaviType naviType, String nextName) {

        if (naviType == GuideBaseViewer.NaviType.NO_NEXT_ROAD) {
            return nextName;
        } else if (naviType == GuideBaseViewer.NaviType.NEXT_HAS_DIRECTION) {
            nextName = nextName + "方向";
            return nextName;
        } else if (naviType == GuideBaseViewer.NaviType.NEXT_EQUALS_CURRENT) {
            return nextName;
        } else if (naviType == GuideBaseViewer.NaviType.NEXT_EQUALS_END) {
            return nextName;
        }else if (naviType == GuideBaseViewer.NaviType.NEXT_HAS_EXIT) {
            nextName = nextName + "方向";
            return nextName;
        } else if (naviType == GuideBaseViewer.NaviType.FORMAL_NEXT) {
            return nextName;
        } else {
            return nextName;
        }
    }


    /**
     * 根据字数大小设置字体
     */
    public static void setTextAutoSize(TextView textView, String value) {
        //根据字数设置TextView字体大小
        if (StringUtil.isNull(value)) {
            // Empty input clears the text but leaves the previous font size in place.
            textView.setText("");
        } else {
            //以长度控制字体大小
            if (value.length() >= 5) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.getInstance().getResources().getDimension(R.dimen.fdnavi_sp_32));
            } else if (value.length() >= 4) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.getInstance().getResources().getDimension(R.dimen.fdnavi_sp_36));
            } else if (value.length() == 3) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.getInstance().getResources().getDimension(R.dimen.fdnavi_sp_40));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.fdnavi_sp_48));
            }
            textView.setText(value);
        }
    }

    /**
    * 获取数字部分（含小数点）
     */
    public static String getNumber(String content) {
        // content must be non-null because trim runs before the emptiness check.
        String number = content.trim();
        String number1 = "";
        //content非空判断
        if (number != null && !"".equals(number)) {
            for (int i = 0; i < number.length(); i++) {
                // Keeps the ASCII digits '0' to '9' and every '.', wherever they occur, so
                // "12.5公里" gives "12.5" and "v1.2a3" gives "1.23".
                if ((number.charAt(i) >= 48 && number.charAt(i) <= 57) || number.charAt(i)=='.') {
                    number1 += number.charAt(i);
                }
            }
        }
        return number1;
    }

    /**
     * 获取单位
     */
    public static String formDistanceUnit(String distance) {
        // Removes the extracted number as one substring, so the unit is isolated cleanly only when
        // the digits and dot form a single run, as in "12.5公里" giving "公里".
        return distance.replace(getNumber(distance),"");
    }

    /**
     * 导航恢复默认设置
     */
    public static void restoreDefaults(Context activity) {
        // Each default is stored in its preference and, where a live component depends on it,
        // pushed to that component right away, so the running map and navigation reflect the
        // defaults without a restart.
        FDUserPreference.System_SCREEN_POWER.set(true);
        SettingsUtil.openScreenLight(activity);
        //#默认地图跟随
        FDUserPreference.System_ROTATE_MAP.set(false);
        MapManager.getInstance().getMapRenderer()
                .enableOptionalGesture(3, false);
        //#默认离线地图打开自动更新
        FDUserPreference.System_AUTO_DOWNLOAD.set(true);
        //自动侧边栏
        PreferencesConfig.setSlSwitch(true);
        //#躲避拥堵默认关
        FDUserPreference.Navi_AVOID_TMC.set(false);
        //#避高速默认关
        FDUserPreference.Navi_AVOID_HIGHWAY.set(false);
        //#避轮渡 默认关
        FDUserPreference.Navi_AVOID_SAIL.set(false);
        //#避收费 默认关
        FDUserPreference.Navi_AVOID_TOLL.set(false);
        //#优先高速  默认false
        FDUserPreference.Navi_HIGHWAY_STATE.set(false);
        //#优先走国道
        FDUserPreference.Navi_SHORTWAY_STATE.set(false);
        //#最大超载默认100
        FDUserPreference.Navi_OVER_WEIGHT.set(100);

        // The safe-route default is only written when HMI data reports support for it; otherwise
        // COMMON_NAVI keeps its current value.
        if (HmiCommondata.getG_instance().isSupportSafeRoute()) {
            //#安全路线  默认关
            FDUserPreference.COMMON_NAVI.set(false);
        }

        //#ADAS默认开启
        FDUserPreference.Navi_ADAS.set(true);
        Adas.setAdasFunctionState(true);
        //#卡车限重默认开启
        FDUserPreference.Navi_TRUCK_LIMIT.set(true);
        MapController.InstanceHolder.mapController.OpenAllRegulationLayer(true);
        //#动态真车默认开启
        NaviManager.getInstance().setGuidancdMode(2);
        FDUserPreference.Navi_GUIDANCE.set(2);
        //巡航设置
        FDUserPreference.Navi_ELECTRON_ROAD_PLAY.set(true);
        FDUserPreference.Navi_ELECTRON_OTHER_BROAD.set(true);
        // Called only after both cruise preferences are set to true, which matches what
        // cruisePlayOpen applies.
        cruisePlayOpen();
        //#默认线上搜索优先
        FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.set(true);
        //#默认线上算路优先
        FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.set(true);
        //#默认算路策略
        NaviManager.getInstance().resetRouteMode();

        //夜间模式
        DayNightChangeManager.getInstance().saveNightMode(3);
        // The night mode value 3 is both saved and applied to the map, so the stored and displayed
        // modes agree.
        DayNightChangeManager.getInstance().setMapNightMode(3);
        //地图色彩
        FDUserPreference.MAP_COLOR_MODE.set(Configs.MAP_COLOR_BROWN);
        // The style sheet is reloaded after the colour preference changes, and the selected POI is
        // cleared before the map view is invalidated so the redraw shows neither the old style nor
        // a stale selection.
        MapManager.getInstance().loadStyleSheet("map3d/map_style_sheet.json");
        FDUserPreference.MAP_INTEREST.set("");
        MapManager.getInstance().selectPoi(null);
        MapManager.getInstance().getMapView().invalidate();
        // 收藏图层
        LaysPanelPreferences.setFavourite(true);
        //#默认小地图和缩放
        SmallMapController.InstanceHolder.smallMapController.setNaviSmallMapEnable(false);
        FDUserPreference.MAP_AUTO_MAGNIFY.set(true);
        //#默认语音
        FDUserPreference.Navi_VOICE_SETTING.set(1);
        // The TTS role is read back from the preference just set to 1, so the engine and the
        // stored value cannot differ.
        TTSManager.setTTSRole(FDUserPreference.Navi_VOICE_SETTING.get());

        //#默认地图字体大小
        FDUserPreference.MAP_FONT_SIZE.set(Configs.STANDARD_FONT_SIZE);
        // The map font style is refreshed only after MAP_FONT_SIZE holds the standard size.
        MapManager.getInstance().updateMapFontSizeStyle();
        //#默认足迹自动同步打开
        FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT.set(true);
        // Each sync preference is paired with its native TripPlanManage switch: footprint uploads
        // for destination data, and track uploads for both trip-plan and trail data.
        TripPlanManage.nativeSetAutoUpLoadDestData(true);
        //#默认轨迹自动同步打开
        FDUserPreference.AUTO_SYNCHRONOUS_TRACK.set(true);
        TripPlanManage.nativeSetAutoUpLoadTripPlanData(true);
        TripPlanManage.nativeSetAutoUpLoadTrail(true);
        FDUserPreference.SAVE_TO_LOCAL.set(true);

        /** 记录开关 */
        FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION.set(true);
        FDUserPreference.AUTO_RECORD_OPEN_LOCATION.set(true);
        FDUserPreference.AUTO_RECORD_END_LOCATION.set(true);
        FDUserPreference.AUTO_RECORD_TRACK.set(true);

        /**
         * 同步设置信息到服务器
         */
        new UserSettingInfoUploadTask().excute();

    }
}
