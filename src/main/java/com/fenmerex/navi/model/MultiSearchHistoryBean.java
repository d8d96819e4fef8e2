package com.fenmerex.navi.model;

import com.welvivik.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellaza.android.bean.search.SearchHistoryBean;

/**
 * One row of the search history list: a history entry with its row type.
 */
public class MultiSearchHistoryBean implements MultiItemEntity {
    private int itemType;
    private SearchHistoryBean searchHistoryBean;

    public MultiSearchHistoryBean(int itemType, SearchHistoryBean searchHistoryBean) {
        this.itemType = itemType;
        this.searchHistoryBean = searchHistoryBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SearchHistoryBean getSearchHistoryBean() {
        return searchHistoryBean;
    }
}
