/*
 * Wraps a UserCameraData record as a multi-type list item, with a type code for the adapter and a
 * selection flag kept beside the record.
 */
package com.fenmerex.navi.model;

import com.welvivik.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellaza.navi.UserCameraData;

public class MultiUserCameraData  implements MultiItemEntity {
    public static final int CTYPE1 = 0;
    private UserCameraData userCameraData;
    private int itemType;
    /**
     * Selection state lives here, not on the wrapped record, so a fresh wrapper always starts
     * unselected.
     */
    private boolean isSelect = false;

    public MultiUserCameraData(){}

    public MultiUserCameraData(int itemType, UserCameraData userCameraData){
        this.itemType = itemType;
        this.userCameraData = userCameraData;
    }

    /**
     * itemType is left at its default 0, which is the value of CTYPE1, so this constructor yields
     * the same row type as passing CTYPE1.
     */
    public MultiUserCameraData(UserCameraData userCameraData){
        this.userCameraData = userCameraData;
    }
    public UserCameraData getUserCameraData() {
        return userCameraData;
    }

    public void setUserCameraData(UserCameraData userCameraData) {
        this.userCameraData = userCameraData;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
