/*
 * Holds one row of a list that mixes trip destination entries with date header rows, using
 * itemType, which the MultiItemEntity contract hands to the list adapter to pick a row layout. A
 * row built as TYPE_LIST carries an stTripDest and leaves headDate null. A row built as TYPE_HEAD
 * carries headDate and leaves sttripDest null. The isSelect flag is a separate selection marker.
 */
package com.fenmerex.navi.model;

import com.welvivik.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellaza.android.tripplan.stTripDest;

import java.io.Serializable;

public class MultiStTripDest  implements MultiItemEntity,Serializable {
    public static final int TYPE_LIST = 0;
    public static final int TYPE_HEAD = 1;
    private int itemType ;
    private stTripDest sttripDest;
    private String headDate;
    /**
     * Starts unselected; only setSelect changes it.
     */
    private boolean isSelect = false;

    /**
     * Leaves itemType at 0, which equals TYPE_LIST, with both payload fields null.
     */
    public MultiStTripDest(){}
    public MultiStTripDest(int itemType, stTripDest sttripDest){
        this.itemType = itemType;
        this.sttripDest = sttripDest;
    }
    /**
     * Header row: sttripDest stays null, so code reading a row should branch on getItemType before
     * calling getSttripDest.
     */
    public MultiStTripDest(int itemType, String headDate){
        this.itemType = itemType;
        this.headDate = headDate;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public stTripDest getSttripDest() {
        return sttripDest;
    }

    public void setSttripDest(stTripDest sttripDest) {
        this.sttripDest = sttripDest;
    }

    public String getHeadDate() {
        return headDate;
    }

    public void setHeadDate(String headDate) {
        this.headDate = headDate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
