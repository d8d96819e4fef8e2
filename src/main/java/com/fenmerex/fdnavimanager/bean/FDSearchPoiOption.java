/*
 * Option that says which search page to open and with what keyword. The class has no setters, so
 * both fields stay null within it.
 */
package com.fenmerex.fdnavimanager.bean;

/**
 * 搜索页参数: 打开的页面和搜索关键字
 */
public class FDSearchPoiOption {

    /**
     * Two pages can be opened: the search home page and the favourites.
     */
    public enum FDSearchPoiViewType {
        kFDSearchPoiViewType_searchMain,    //搜索主页
        kFDSearchPoiViewType_favorite,      //收藏夹
    }

    private FDSearchPoiViewType fdSearchPoiViewType;
    private String keyword;

    public FDSearchPoiViewType getFdSearchPoiViewType() {
        return fdSearchPoiViewType;
    }

    public String getKeyword() {
        return keyword;
    }
}
