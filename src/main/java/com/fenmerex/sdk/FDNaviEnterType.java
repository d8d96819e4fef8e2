package com.fenmerex.sdk;

/**
 * 外部调起地图时进入的页面
 */
public enum FDNaviEnterType {
    FDNaviEnterType_Map,            //地图
    FDNaviEnterType_RouteManager,   //路线规划
    FDNaviEnterType_Method,         //路线方案
    FDNaviEnterType_Search,         //搜索
    FDNaviEnterType_Favorite,       //收藏夹
    FDNaviEnterType_SettingMain,    //设置主页
    FDNaviEnterType_SettingChild,   //设置子页
}
