package com.fenmerex.navi.model;

import com.welvivik.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellaza.android.query.bean.Poi;

/**
 * One row of the favorites list: a Poi with its row type and its selection in delete mode.
 */
public class MultiPoi implements MultiItemEntity {
    private int itemType;
    private Poi poi;
    private boolean isSelect = false;

    public MultiPoi(int itemType, Poi poi) {
        this.itemType = itemType;
        this.poi = poi;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Poi getPoi() {
        return poi;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
