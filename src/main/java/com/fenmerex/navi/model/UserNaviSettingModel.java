/*
 * Groups a user's navigation and track settings into one Serializable object: a top-level code
 * plus two nested beans. NaviSettingBean gives most fields starting values through field
 * initializers, so a new instance already holds a full set of settings. TrackSettingBean has no
 * initializers, so every flag starts false and updateTime 0. Every field is a primitive, a String
 * or one of these beans, so the whole graph can go through Java serialization. Both bean
 * references are null until set.
 */
package com.fenmerex.navi.model;

import com.ellaza.android.Configs;

import java.io.Serializable;

public class UserNaviSettingModel implements Serializable {

    /**
     * Defaults to 0; this class never reads or checks it.
     */
    private int code;
    /**
     * Null until set, so getNaviSetting can return null and callers must check before reading
     * settings.
     */
    private NaviSettingBean naviSetting;
    /**
     * Null until set, in the same way as naviSetting.
     */
    private TrackSettingBean trackSetting;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public NaviSettingBean getNaviSetting() {
        return naviSetting;
    }

    public void setNaviSetting(NaviSettingBean naviSetting) {
        this.naviSetting = naviSetting;
    }

    public TrackSettingBean getTrackSetting() {
        return trackSetting;
    }

    public void setTrackSetting(TrackSettingBean trackSetting) {
        this.trackSetting = trackSetting;
    }

    /**
     * Field initializers apply to an instance built with the implicit no-arg constructor; Java
     * deserialization restores stored values over them.
     */
    public static class NaviSettingBean implements Serializable {

        private boolean screenPower = true;// 屏幕常亮，
        private boolean rotateMap = false;//车头朝上,
        private boolean autoDownload = true;//自动下载离线地图;
        private boolean avoidTMC = false; //是否是规避拥堵,
        private boolean avoidHighway = false;//是否不走高速,
        private boolean avoidToll = false; //是否高速收费,
        /**
         * This flag and shortwayState are stored separately; this class does nothing to stop both
         * being true.
         */
        private boolean highwayState = false;//是否是高速优先,
        private boolean shortwayState = false;//是否是时间优先,
        private boolean avoidSail = false;//是否不走大路,
        private boolean routeTip = true;//是否播报路口提示语,
        /**
         * Stored as an int with a default of 100; no bounds are checked here, and the unit is not
         * stated.
         */
        private int overWeight = 100;//总重上限,
        private boolean adas = true;//是否有adas ,
        private boolean truckLimit = true;//限行提示,
        /**
         * Defaults to 2 and is held as a raw int; the setter accepts any value.
         */
        private int guidance = 2;
        private boolean tmcVoicePlay = true;//路况播报,
        private boolean electronRoadPlay = true;//导航过程提示音
        private boolean electronOtherBroad = true;//导航过程提示音,
        private boolean onlineRoute = true;//优先联网算路,
        private boolean onlineSearch = true;//优先联网搜索,
        /**
         * Raw int code with a default of 1; its values are not defined here.
         */
        private int naviVoice = 1;//导航声音
        /**
         * Defaults to an empty string rather than null, so a new instance can be read without a
         * null check unless a setter later stores null.
         */
        private String carIcon = "";//车标
        private boolean commonNavi = false;//支持常规路线规划
        /**
         * Defaults to 3; like the other int modes, any value is accepted.
         */
        private int nightMode = 3;//昼夜模式
        /**
         * Starts from a Configs constant, so the default follows whatever value that constant has.
         */
        private int colorMode = Configs.MAP_COLOR_BROWN;//底图颜色
        /**
         * Comma-separated list kept as one string; splitting and parsing are up to callers, and
         * the default empty string holds no entries.
         */
        private String interest = "";//地图兴趣点 ,逗号分隔;
        private boolean favorite = true;//路线偏好,
        private boolean smallMap = false;//路口放大图
        private boolean autoMagnify = true; //高速放大图
        private boolean zoomShowEnable = false;//是否窗口化显示
        /**
         * Stored as a long here, while TrackSettingBean keeps its updateTime as an int, so copying
         * a value from this field to that one needs an explicit narrowing cast.
         */
        private long updateTime = 0;//数据最后修改时间
        /**
         * Default taken from Configs.STANDARD_FONT_SIZE.
         */
        private int mapFontSize = Configs.STANDARD_FONT_SIZE;//地图字体大小,
        /**
         * Starts at 0; nothing here ties it to a list of cars or checks its range.
         */
        private int selectCar = 0;//所选车型

        //安全路线不再提醒
        private boolean safeRouteDontTip = false;

        public int getSelectCar() {
            return selectCar;
        }

        public void setSelectCar(int selectCar) {
            this.selectCar = selectCar;
        }

        public boolean isScreenPower() {
            return screenPower;
        }

        public void setScreenPower(boolean screenPower) {
            this.screenPower = screenPower;
        }

        public boolean isRotateMap() {
            return rotateMap;
        }

        public void setRotateMap(boolean rotateMap) {
            this.rotateMap = rotateMap;
        }

        public boolean isAutoDownload() {
            return autoDownload;
        }

        public void setAutoDownload(boolean autoDownload) {
            this.autoDownload = autoDownload;
        }

        public boolean isAvoidTMC() {
            return avoidTMC;
        }

        public void setAvoidTMC(boolean avoidTMC) {
            this.avoidTMC = avoidTMC;
        }

        public boolean isAvoidHighway() {
            return avoidHighway;
        }

        public void setAvoidHighway(boolean avoidHighway) {
            this.avoidHighway = avoidHighway;
        }

        public boolean isAvoidToll() {
            return avoidToll;
        }

        public void setAvoidToll(boolean avoidToll) {
            this.avoidToll = avoidToll;
        }

        public boolean isHighwayState() {
            return highwayState;
        }

        public void setHighwayState(boolean highwayState) {
            this.highwayState = highwayState;
        }

        public boolean isShortwayState() {
            return shortwayState;
        }

        public void setShortwayState(boolean shortwayState) {
            this.shortwayState = shortwayState;
        }

        public boolean isAvoidSail() {
            return avoidSail;
        }

        public void setAvoidSail(boolean avoidSail) {
            this.avoidSail = avoidSail;
        }

        public boolean isRouteTip() {
            return routeTip;
        }

        public void setRouteTip(boolean routeTip) {
            this.routeTip = routeTip;
        }

        public int getOverWeight() {
            return overWeight;
        }

        public void setOverWeight(int overWeight) {
            this.overWeight = overWeight;
        }

        public boolean isAdas() {
            return adas;
        }

        public void setAdas(boolean adas) {
            this.adas = adas;
        }

        public boolean isTruckLimit() {
            return truckLimit;
        }

        public void setTruckLimit(boolean truckLimit) {
            this.truckLimit = truckLimit;
        }

        public int getGuidance() {
            return guidance;
        }

        public void setGuidance(int guidance) {
            this.guidance = guidance;
        }

        public boolean isTmcVoicePlay() {
            return tmcVoicePlay;
        }

        public void setTmcVoicePlay(boolean tmcVoicePlay) {
            this.tmcVoicePlay = tmcVoicePlay;
        }

        public boolean isElectronRoadPlay() {
            return electronRoadPlay;
        }

        public void setElectronRoadPlay(boolean electronRoadPlay) {
            this.electronRoadPlay = electronRoadPlay;
        }

        public boolean isElectronOtherBroad() {
            return electronOtherBroad;
        }

        public void setElectronOtherBroad(boolean electronOtherBroad) {
            this.electronOtherBroad = electronOtherBroad;
        }

        public boolean isOnlineRoute() {
            return onlineRoute;
        }

        public void setOnlineRoute(boolean onlineRoute) {
            this.onlineRoute = onlineRoute;
        }

        public boolean isOnlineSearch() {
            return onlineSearch;
        }

        public void setOnlineSearch(boolean onlineSearch) {
            this.onlineSearch = onlineSearch;
        }

        public int getNightMode() {
            return nightMode;
        }

        public void setNightMode(int nightMode) {
            this.nightMode = nightMode;
        }

        public int getColorMode() {
            return colorMode;
        }

        /**
         * Accepts any int; no check that it matches one of the Configs colour constants.
         */
        public void setColorMode(int colorMode) {
            this.colorMode = colorMode;
        }

        public String getInterest() {
            return interest;
        }

        /**
         * Stores the string as given, with no check of the comma format.
         */
        public void setInterest(String interest) {
            this.interest = interest;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public boolean isSmallMap() {
            return smallMap;
        }

        public void setSmallMap(boolean smallMap) {
            this.smallMap = smallMap;
        }

        public boolean isAutoMagnify() {
            return autoMagnify;
        }

        public void setAutoMagnify(boolean autoMagnify) {
            this.autoMagnify = autoMagnify;
        }

        public int getNaviVoice() {
            return naviVoice;
        }

        public void setNaviVoice(int naviVoice) {
            this.naviVoice = naviVoice;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        /**
         * Overwrites the timestamp as given; nothing here updates it when other setters change
         * settings.
         */
        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getMapFontSize() {
            return mapFontSize;
        }

        public void setMapFontSize(int mapFontSize) {
            this.mapFontSize = mapFontSize;
        }

        public String getCarIcon() {
            return carIcon;
        }

        public void setCarIcon(String carIcon) {
            this.carIcon = carIcon;
        }

        public boolean isCommonNavi() {
            return commonNavi;
        }

        public void setCommonNavi(boolean commonNavi) {
            this.commonNavi = commonNavi;
        }

        public boolean isZoomShowEnable() {
            return zoomShowEnable;
        }

        public void setZoomShowEnable(boolean zoomShowEnable) {
            this.zoomShowEnable = zoomShowEnable;
        }
    }

    /**
     * Track recording and sync settings with no initializers, so a new instance has every flag off
     * and updateTime 0.
     */
    public static class TrackSettingBean implements Serializable {

        /**
         * An int, unlike the long updateTime in NaviSettingBean.
         */
        private int updateTime;
        private boolean autoRecordTrack;//自动记录行车轨迹


        /**
         * This flag and the two that follow are separate booleans; nothing here ties them to
         * autoRecordTrack.
         */
        private boolean autoRecordFirstClickLocation;//直接到达第一点时记录
        private boolean autoRecordOpenLocation;//启动时自动记录
        private boolean autoRecordEndLocation;//结束导航时记录

        private boolean autoSynchronousTrack;//自动同步行车轨迹
        private boolean autoSynchronousFootPrint;//自动同步足迹

        /**
         * Stored on its own, apart from the sync flags above; this class does not relate them.
         */
        private boolean saveToLocal;//行车轨迹保存到本地

        public boolean isAutoSynchronousFootPrint() {
            return autoSynchronousFootPrint;
        }

        public void setAutoSynchronousFootPrint(boolean autoSynchronousFootPrint) {
            this.autoSynchronousFootPrint = autoSynchronousFootPrint;
        }

        public boolean isAutoSynchronousTrack() {
            return autoSynchronousTrack;
        }

        public void setAutoSynchronousTrack(boolean autoSynchronousTrack) {
            this.autoSynchronousTrack = autoSynchronousTrack;
        }

        public boolean isSaveToLocal() {
            return saveToLocal;
        }

        public void setSaveToLocal(boolean saveToLocal) {
            this.saveToLocal = saveToLocal;
        }

        public boolean isAutoRecordFirstClickLocation() {
            return autoRecordFirstClickLocation;
        }

        public void setAutoRecordFirstClickLocation(boolean autoRecordFirstClickLocation) {
            this.autoRecordFirstClickLocation = autoRecordFirstClickLocation;
        }

        public boolean isAutoRecordOpenLocation() {
            return autoRecordOpenLocation;
        }

        public void setAutoRecordOpenLocation(boolean autoRecordOpenLocation) {
            this.autoRecordOpenLocation = autoRecordOpenLocation;
        }

        public boolean isAutoRecordEndLocation() {
            return autoRecordEndLocation;
        }

        public void setAutoRecordEndLocation(boolean autoRecordEndLocation) {
            this.autoRecordEndLocation = autoRecordEndLocation;
        }

        public boolean isAutoRecordTrack() {
            return autoRecordTrack;
        }

        public void setAutoRecordTrack(boolean autoRecordTrack) {
            this.autoRecordTrack = autoRecordTrack;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        /**
         * Takes an int, so a long value from NaviSettingBean must be narrowed before it is passed
         * in.
         */
        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }
    }
}
