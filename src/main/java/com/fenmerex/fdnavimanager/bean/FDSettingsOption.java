/*
 * Option that says which settings page to open. It has nine page types and no setter.
 */
package com.fenmerex.fdnavimanager.bean;

/**
 * 设置页参数: 打开的设置页面
 */
public class FDSettingsOption {

    public enum FDSettingViewType {
        kFDSettingViewType_settingsMain,    //设置主页
        kFDSettingViewType_naviSettings,    //导航设置
        kFDSettingViewType_mapSettings,     //地图设置
        kFDSettingViewType_systemSettings,  //系统设置
        kFDSettingViewType_dataStore,       //离线数据
        kFDSettingViewType_userCamare,      //用户电子眼
        kFDSettingViewType_vehicleInfo,     //车辆信息
        kFDSettingViewType_about,           //关于
        kFDSettingViewType_schedule,        //日程管理
    }

    /**
     * The field has no setter in this class and starts as null, so code that calls the getter has
     * to handle null.
     */
    private FDSettingViewType fdSettingViewType;

    public FDSettingViewType getFdSettingViewType() {
        return fdSettingViewType;
    }
}
