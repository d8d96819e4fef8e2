/*
 * Wraps the native camera system and speeding reporter used during navigation. update polls the
 * camera list and compares it with the last snapshot in olds. Only when the list differs does it
 * send listeners an event carrying the new list. The speeding callback either sends the current
 * road speed limit together with that same snapshot or speaks a speeding warning. The remaining
 * methods pass user-camera edits and type filters straight to CameraSystem, cutting user camera
 * names to MAX_NAME_LEN when a camera is added.
 */
package com.ellaza.android.manager;

import android.text.TextUtils;

import com.ellaza.android.controller.NaviController;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.manager.bean.ElectronicEyeEventInfo;
import com.ellaza.android.manager.electroniceye.ElectronicEyeHelper;
import com.ellaza.android.manager.electroniceye.RestrictionOverlayDataHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.navi.CameraData;
import com.ellaza.navi.CameraSystem;
import com.ellaza.navi.SpeedingReporter;
import com.ellaza.navi.UserCameraData;

/**
 * 电子眼管理类
 */
public class ElectronicEyeManager {

    private static final int MAX_NAME_LEN = 21;

    public static class InstanceHolder {
        private static final ElectronicEyeManager INSTANCE = new ElectronicEyeManager();
    }

    public static ElectronicEyeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ElectronicEyeManager() {
    }

    /**
     * Last camera list that differed from the one before it. update replaces it and the
     * speed-limit event reuses it, so it stays null until update first sees a change.
     */
    private CameraData[] olds = null;

    /**
     * update and the speed-limit callback both deliver their events to every listener that add
     * registered here.
     */
    private WeakGenericListeners<ElectronicEyeEventInfo> listeners = new WeakGenericListeners<ElectronicEyeEventInfo>();

    /**
     * Two nulls are equal and one null is not. Otherwise the lengths must match and each pair must
     * match by position, so the same cameras in a different order count as a change.
     */
    public static boolean equal(CameraData[] real, CameraData[] compare) {

        if ((real == null) && (compare == null)) {
            return true;
        }

        if ((real == null) || (compare == null)) {
            return false;
        }

        if (real.length != compare.length) {
            return false;
        }

        for (int i = 0; i < real.length; ++i) {
            if (!equal(real[i], compare[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only type, position x/y and distance are compared, so other fields may differ and the
     * cameras still count as equal. A change in distance alone makes update send a new event.
     */
    public static boolean equal(CameraData real, CameraData compare) {

        if ((real == null) && (compare == null)) {
            return true;
        }

        if ((real == null) || (compare == null)) {
            return false;
        }

        if (real.type != compare.type) {
            return false;
        }

        if ((real.position.x != compare.position.x) || (real.position.y != compare.position.y)) {
            return false;
        }

        if (real.distance != compare.distance) {
            return false;
        }

        return true;
    }

    /**
     * @param eyeHelper 电子眼事件监听者
     */
    public void add(ElectronicEyeHelper eyeHelper) {
        if (Log.isLoggable(LogTag.ELECTRONIC, 3)) {
            Log.is(LogTag.ELECTRONIC, " -->> , ElectronicEyeHelper = " + eyeHelper);
        }

        this.listeners.add(eyeHelper);
    }

    /**
     * @param eventInfo 要分发的电子眼事件
     */
    public void conveyEvent(ElectronicEyeEventInfo eventInfo) {
        this.listeners.conveyEvent(eventInfo);
    }

    public void update() {
        CameraData[] news = CameraSystem.getCameras();
        // On the first call olds is null, so any non-null list counts as a change.
        boolean equal = equal(news, olds);
        if (Log.isLoggable(LogTag.ELECTRONIC, 3)) {
            StringBuilder builder = new StringBuilder();
            builder.append(" -->> ");
            builder.append(", equal = ").append(equal);
            builder.append(", news = ").append(news);
            builder.append(", news.length = ").append(news.length);
            if (olds != null) {
                builder.append(", olds = ").append(olds);
                builder.append(", olds.length = ").append(olds.length);
            }
            Log.i(LogTag.ELECTRONIC, builder.toString());
        }
        if (equal) {
            return;
        }
        // The returned array reference is kept as is, and the next call compares against it.
        olds = news;

        ElectronicEyeEventInfo eventInfo = new ElectronicEyeEventInfo();
        eventInfo.setCameraDatas(news);

        conveyEvent(eventInfo);
    }

    private int oldSpeed = 0;

    private SpeedingReporter.Callback roadLimitCallback = new SpeedingReporter.Callback() {
        @Override
        public void onSpeedingEvent(int event, int speedingPercentage, int speedLimit) {
            if (Log.isLoggable(LogTag.VOICE, 3)) {
                String txt = " -->> , this = " + String.valueOf(this);
                txt += ", event= " + event;
                txt += ", speedingPercentage=" + speedingPercentage;
                txt += ", speedLimit=" + speedLimit;
                Log.i(LogTag.VOICE, txt);
            }

            // Only event codes 3 and 0 are handled; any other code is ignored. Code 3 sends the
            // limit together with the last camera snapshot, which may still be null.
            if (event == 3) {// 超过值一直变化播报限速值
                oldSpeed = speedLimit;
                ElectronicEyeEventInfo eventInfo = new ElectronicEyeEventInfo();
                eventInfo.setRoadSpeedLimit(speedLimit);
                eventInfo.setCameraDatas(olds);
                conveyEvent(eventInfo);

            } else if (event == 0) {
                // 车速超过限速时播报一遍车速
                int speed = Math.round(NaviController.InstanceHolder.naviController.
                        getNaviData().getCurrentCarSpeed());// 当前车速
                // Speed is rounded before the comparison. For example, 80.6 rounds to 81, which
                // exceeds a limit of 80 and is spoken, while 80.4 rounds to 80 and is not.
                if (speed > speedLimit) {
                    VoiceSpeaker.nativeSpeak("当前车速" + speed + "，已超速，请减速慢行");
                }
            }
        }

    };

    private final RestrictionOverlayDataHelper restrictionOverlayDataHelper = RestrictionOverlayDataHelper.getInstance();

    public void initRoadSpeedLimit() {
        if (Log.isLoggable(LogTag.VOICE, 3)) {
            Log.is(LogTag.VOICE, "导航超速播报初始化");
        }
        // Because the reporter is disabled before the callback, threshold and strategy are set, it
        // stays off after this call; turning it on is left to callers.
        SpeedingReporter.enable(false);// 先关闭超速播报
        SpeedingReporter.setCallback(roadLimitCallback);// 设置超速事件回调
        SpeedingReporter.setBeepThreshold(90);// 设置beep的临界速度
        SpeedingReporter.setStrategy(3);// 设置超速播报策略
    }

    public void closeRoadSpeedLimit() {
        if (Log.isLoggable(LogTag.VOICE, 3)) {
            Log.is(LogTag.VOICE, "导航超速播报关闭");
        }
        if (SpeedingReporter.isEnable()) {// 如果超速播报在开启中，然后关闭
            SpeedingReporter.enable(false);
        }
    }

    public void enableVoice(final boolean isEnable) {
        CameraSystem.enableVoice(isEnable);
    }

    public void setFilter(int[] filters, boolean isBlock) {
        CameraSystem.setFilter(filters, isBlock);
    }

    public int addUserCamera(UserCameraData userCamera) {
        // A name over 21 characters is cut to its first 21 on the caller's own object before
        // storing, so a 25-character name loses its last 4. Null or empty names pass through
        // unchanged.
        if (!TextUtils.isEmpty(userCamera.name) && userCamera.name.length() > MAX_NAME_LEN) {
            userCamera.name = userCamera.name.substring(0, MAX_NAME_LEN);
        }
        return CameraSystem.addUserCamera(userCamera);
    }

    public UserCameraData getUserCameraData(int id) {
        return CameraSystem.getUserCamera(id);
    }

    public UserCameraData[] getUserCameras(int begin, int num) {
        return CameraSystem.getUserCameras(begin, num);
    }

    public int getUserCameraNum() {
        return CameraSystem.getUserCameraNum();
    }

    public CameraData[] getCameras() {
        return CameraSystem.getCameras();
    }

    public int replaceUserCamera(int id, UserCameraData userCamera) {
        return CameraSystem.replaceUserCamera(id, userCamera);
    }

    public boolean removeUserCamera(int pos) {
        return CameraSystem.removeUserCamera(pos);
    }

    public boolean removeUserCameraById(int id) {
        return CameraSystem.removeUserCameraById(id);
    }

    public void setFilterMode(int enable) {
        CameraSystem.setFilterMode(enable);
    }

    public void setVanMode(boolean is) {
        CameraSystem.setVanMode(is);
    }

    public void saveUserCamera2File() {
        CameraSystem.saveUserCamera2File();
    }

    /**
     * 屏蔽其他类型的提示
     */
    public void setOtherFilter(boolean isBlock) {
        // isBlock is passed unchanged to CameraSystem.setFilter together with this fixed list of
        // type codes.
        int[] filter = {6, 8, 135, 113, 112, 138, 139, 136, 145, 116, 142, 121, 120, 114, 115, 126,
                118, 119, 146, 123, 141, 110, 133, 134, 130, 129, 131, 103, 147, 125, 107, 109, 108,
                101, 102, 117, 105, 106, 140, 144, 143, 111, 124, 127, 122, 104, 53, 52, 51, 132,
                128};
        CameraSystem.setFilter(filter, isBlock);
    }

    /**
     * 只屏蔽电子眼预警
     */
    public void setOtherFilterWarning(boolean isBlock) {
        // Same pattern as setOtherFilter, but with its own fixed code list.
        int[] filter = {51, 52, 53, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112,
                113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129,
                130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146,
                147};
        CameraSystem.setFilter(filter, isBlock);
    }

    public void setCameraFilter(boolean isBlock) {
        // 只屏蔽摄像头
        int[] filter1 = {0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14};
        // Same pattern again, but with a smaller fixed code list.
        CameraSystem.setFilter(filter1, isBlock);
    }

    /**
     * 清除所有用户自定义设置
     */
    public void clearAllUser() {
        CameraSystem.clearAllUser();
    }

    public void init() {
        CameraSystem.initUserCamera();
    }

    public int getSpeedingWarningCount() {
        return 0;
    }

    public void clearSpeedingWarningCount() {

    }
}
