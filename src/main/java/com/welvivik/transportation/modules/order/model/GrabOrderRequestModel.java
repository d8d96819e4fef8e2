/*
 * Request body for the grab order page query. The constructor fixes the line mode and the paging
 * values. The area, goods and site filters stay null until their setters are called.
 */
package com.welvivik.transportation.modules.order.model;

/**
 * Request body of the grab order page query.
 */
public class GrabOrderRequestModel {
    private int isLine;
    private int pageNum;
    /**
     * No setter exists, so the page size set in the constructor holds for every page.
     */
    private int pageSize;
    private String pickUpAreaCode;
    private String shippingAreaCode;
    private String goodsId;
    /**
     * goodsId filters by a single goods entry, goodsIds by a list of them.
     */
    private String[] goodsIds;
    /**
     * Site latitude and longitude, sent as strings rather than numbers.
     */
    private String siteLat;
    private String siteLng;

    public GrabOrderRequestModel(int isLine, int pageNum, int pageSize) {
        this.isLine = isLine;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public void setIsLine(int isLine) {
        this.isLine = isLine;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPickUpAreaCode(String pickUpAreaCode) {
        this.pickUpAreaCode = pickUpAreaCode;
    }

    public void setShippingAreaCode(String shippingAreaCode) {
        this.shippingAreaCode = shippingAreaCode;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsIds(String[] goodsIds) {
        this.goodsIds = goodsIds;
    }

    public void setSiteLat(String siteLat) {
        this.siteLat = siteLat;
    }

    public void setSiteLng(String siteLng) {
        this.siteLng = siteLng;
    }
}
