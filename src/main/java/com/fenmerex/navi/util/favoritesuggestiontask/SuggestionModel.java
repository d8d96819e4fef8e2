/*
 * Converts search-history entries between SearchHistoryBean and this JSON-shaped model. In both
 * directions the nested chosen point is mapped through FavoriteModel; keyword, location, category
 * flag, hash, update time and local status are copied directly.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.ellaza.android.bean.search.SearchHistoryBean;

/**
 * 与服务器同步的搜索历史(以 JSON 上传、下载): 关键字、位置说明、分类标记、所选的点、hash、更新时间;
 * localStatus 为本地同步状态。
 */
public class SuggestionModel {

    private String keyword;
    private String location;
    private int categoryFlag;
    private FavoriteModel poi;
    private int hash;
    private long updatetime;
    private int localStatus;

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public static SuggestionModel SearchHistory2Suggestion(SearchHistoryBean bean) {
        SuggestionModel model = new SuggestionModel();
        model.keyword = bean.getKeyword();
        model.location = bean.getLocation();
        model.categoryFlag = bean.getCategoryFlag();
        // An entry without a chosen point keeps poi null instead of calling the converter with
        // null.
        model.poi = bean.getPoi() == null ? null : FavoriteModel.poi2Favorite(bean.getPoi());
        model.hash = bean.getHash();
        model.updatetime = bean.getUpdatetime();
        model.localStatus = bean.getLocalStatus();
        return model;
    }

    public static SearchHistoryBean Suggestion2SearchHistory(SuggestionModel model) {
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setKeyword(model.keyword);
        bean.setLocation(model.location);
        bean.setCategoryFlag(model.categoryFlag);
        // Mirrors the null check on the way back, so an entry without a point stays without one.
        bean.setPoi(model.poi == null ? null : FavoriteModel.favorite2Poi(model.poi));
        bean.setHash(model.hash);
        bean.setUpdatetime(model.updatetime);
        bean.setLocalStatus(model.localStatus);
        return bean;
    }
}
